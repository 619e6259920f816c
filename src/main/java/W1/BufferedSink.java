/*
 * Contract for a buffered byte sink built on okio types. It is both this package's Sink and a
 * java.nio WritableByteChannel, so an implementer must also supply write(ByteBuffer) and isOpen
 * from the channel side. Most writes hand back the sink; writeAll and the inherited write(Buffer,
 * long) do not.
 */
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
public interface BufferedSink extends Sink, WritableByteChannel {

    public Buffer buffer();

    BufferedSink emitCompleteSegments();

    BufferedSink emit();

    OutputStream outputStream();

    public BufferedSink write(byte source[]);

    /**
     * Unlike writeAll, this takes a fixed byteCount and declares EOFException for a source that
     * runs out first.
     */
    BufferedSink write(Source source, long byteCount) throws EOFException;

    public BufferedSink write(ByteString byteString);

    BufferedSink write(ByteString byteString, int offset, int byteCount);

    public BufferedSink write(byte source[], int offset, int byteCount);

    /**
     * Returns a long count instead of the sink, so it ends a chain of writes.
     */
    public long writeAll(Source source);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeShortLe(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeIntLe(int i);

    public BufferedSink writeLong(long v);

    public BufferedSink writeLongLe(long v);

    public BufferedSink writeDecimalLong(long v);

    public BufferedSink writeHexadecimalUnsignedLong(long v);

    /**
     * Redeclared without a throws clause, so callers of flush and close on a BufferedSink need not
     * catch IOException.
     */
    @Override
    public void flush();

    @Override
    public void close();

    @Override
    public Timeout timeout();

    /**
     * A second accessor that returns a Buffer, beside buffer().
     */
    Buffer getBuffer();

    @Override
    public void write(Buffer source, long byteCount);

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8(String string, int beginIndex, int endIndex);

    BufferedSink writeUtf8CodePoint(int codePoint);

    BufferedSink writeString(String string, Charset charset);

    BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset);

}
