/*
 * Byte source contract on okio's Buffer and Timeout; close is redeclared without the IOException
 * of Closeable.
 */
package W1;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;

public interface Source extends Closeable {

    /**
     * Reads up to byteCount bytes into sink and returns a long count.
     */
    public long read(Buffer sink, long byteCount);

    public Timeout timeout();

    @Override
    public void close();
}
