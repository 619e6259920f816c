package app.mapsearch;

/**
 * Applies CipherUtil.encode; the constructor argument is handed to the base class.
 */
public final class ByteTransform extends BaseByteTransform {
    @Override
    public final byte[] transform(byte[] bArr) {
        return CipherUtil.encode(bArr);
    }

    public ByteTransform(BaseByteTransform baseByteTransform) {
        super(baseByteTransform);
    }

    public ByteTransform() {
    }
}
