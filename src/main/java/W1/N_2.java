package W1;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Byte sink that can be flushed and closed and has its own timeout.
 */
public interface N_2 extends Closeable, Flushable {

    public void write(m_2 source, long byteCount);

    @Override
    public void flush();

    @Override
    public void close();

    public T_2 timeout();
}
