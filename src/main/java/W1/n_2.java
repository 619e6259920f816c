package W1;

import okio.Buffer;
import okio.ByteString;
import okio.Timeout;

import java.io.EOFException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

/**
 * A sink with its own buffer. Most writes return this type so calls can be chained, and it is also
 * a WritableByteChannel.
 */
public interface n_2 extends N_2, WritableByteChannel {

    public Buffer buffer();

    n_2 emitCompleteSegments();

    n_2 emit();

    OutputStream outputStream();

    public n_2 write(byte source[]);

    /**
     * Unlike writeAll, this takes a fixed byteCount and declares EOFException for a source that
     * runs out first.
     */
    n_2 write(P_2 source, long byteCount) throws EOFException;

    public n_2 write(ByteString byteString);

    n_2 write(ByteString byteString, int offset, int byteCount);

    public n_2 write(byte source[], int offset, int byteCount);

    public long writeAll(P_2 source);

    n_2 writeByte(int b);

    n_2 writeShort(int s);

    n_2 writeShortLe(int s);

    n_2 writeInt(int i);

    n_2 writeIntLe(int i);

    public n_2 writeLong(long v);

    public n_2 writeLongLe(long v);

    public n_2 writeDecimalLong(long v);

    public n_2 writeHexadecimalUnsignedLong(long v);

    @Override
    public void flush();

    @Override
    public void close();

    @Override
    public Timeout timeout();

    Buffer getBuffer();

    @Override
    public void write(Buffer source, long byteCount);

    n_2 writeUtf8(String string);

    n_2 writeUtf8(String string, int beginIndex, int endIndex);

    n_2 writeUtf8CodePoint(int codePoint);

    n_2 writeString(String string, Charset charset);

    n_2 writeString(String string, int beginIndex, int endIndex, Charset charset);

}
