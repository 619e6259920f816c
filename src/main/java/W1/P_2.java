package W1;

import java.io.Closeable;

public interface P_2 extends Closeable {

    /**
     * Reads up to byteCount bytes into sink and returns a long count.
     */
    public long read(m_2 sink, long byteCount);

    public T_2 timeout();

    @Override
    public void close();
}
