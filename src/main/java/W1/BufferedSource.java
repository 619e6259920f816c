/*
 * Contract for a buffered byte source built on okio types, combining this package's Source with a
 * java.nio ReadableByteChannel, so an implementer also supplies read(ByteBuffer) and isOpen. Reads
 * return their values directly. The checked exceptions differ from method to method, so a caller
 * must check each signature for EOFException.
 */
package W1;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Timeout;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A source with its own buffer that is also a ReadableByteChannel.
 */
public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer buffer();

    public boolean exhausted();

    public void require(long byteCount);

    /**
     * request returns a boolean, while require returns nothing.
     */
    boolean request(long byteCount);

    byte readByte();

    /**
     * These fixed-width reads declare EOFException, unlike readByte and readInt.
     */
    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    int readInt();

    public int readIntLe();

    public long readLong() throws EOFException;

    public long readLongLe() throws EOFException;

    /**
     * The readers of numbers written as text declare EOFException, like readLong.
     */
    public long readDecimalLong() throws EOFException;

    public long readHexadecimalUnsignedLong() throws EOFException;

    /**
     * skip declares no checked exception.
     */
    public void skip(long byteCount);

    ByteString readByteString();

    public ByteString readByteString(long byteCount);

    /**
     * Matches against the given Options options and returns an int.
     */
    public int select(Options options);

    public byte[] readByteArray();

    public byte[] readByteArray(long byteCount);

    /**
     * The two byte-array reads return an int count, while read(Buffer, long) returns a long.
     */
    public int read(byte sink[]);

    /**
     * Fills the whole array or declares EOFException; read(byte[]) instead returns the count it
     * got.
     */
    void readFully(byte[] sink) throws EOFException;

    void readFully(Buffer sink, long byteCount) throws EOFException;

    int read(byte sink[], int offset, int byteCount);

    /**
     * The strict line readers declare EOFException, but readUtf8Line does not.
     */
    public String readUtf8LineStrict() throws EOFException;

    public String readUtf8LineStrict(long limit) throws EOFException;

    public String readUtf8();

    public String readUtf8(long byteCount);

    String readUtf8Line();

    /**
     * Unlike readUtf8Line, reading a single code point declares EOFException.
     */
    int readUtf8CodePoint() throws EOFException;

    String readString(Charset charset);

    String readString(long byteCount, Charset charset);

    /**
     * Inherited from this package's Source; read(ByteBuffer) from the channel side is a separate
     * method that implementers must also provide.
     */
    @Override
    long read(Buffer sink, long byteCount);

    /**
     * Redeclared without IOException, so it overrides the checked close of Closeable and Channel.
     */
    @Override
    public void close();

    @Override
    public Timeout timeout();

    /**
     * Takes this package's Sink rather than a BufferedSink and returns a long count.
     */
    long readAll(Sink sink);

    /**
     * Positions are returned as long, and fromIndex and toIndex narrow the search range.
     */
    long indexOf(byte b);

    long indexOf(byte b, long fromIndex);

    long indexOf(byte b, long fromIndex, long toIndex);

    long indexOf(ByteString bytes);

    long indexOf(ByteString bytes, long fromIndex);

    long indexOfElement(ByteString targetBytes);

    long indexOfElement(ByteString targetBytes, long fromIndex);

    public boolean rangeEquals(long offset, ByteString bytes);

    public boolean rangeEquals(long offset, ByteString bytes, int bytesOffset, int byteCount);

    InputStream inputStream();

    /**
     * peek returns a separate BufferedSource.
     */
    BufferedSource peek();

    /**
     * A second accessor that returns a Buffer, beside buffer().
     */
    Buffer getBuffer();
}
