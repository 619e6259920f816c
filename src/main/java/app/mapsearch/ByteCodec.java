package app.mapsearch;

/**
 * Applies CipherUtil.decode to the whole array.
 */
public final class ByteCodec extends BaseByteCodec {
    @Override
    public final byte[] transform(byte[] bArr) {
        return CipherUtil.decode(bArr);
    }
}
