/*
 * Byte sink contract on okio's Buffer and Timeout; flush and close are redeclared without
 * IOException, so callers need not catch it.
 */
package W1;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Byte sink that can be flushed and closed and has its own timeout.
 */
public interface Sink extends Closeable, Flushable {

    public void write(Buffer source, long byteCount);

    @Override
    public void flush();

    @Override
    public void close();

    public Timeout timeout();
}
