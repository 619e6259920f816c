package app.mapsearch;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts with RsaUtil. Key, padding and algorithm failures are not caught here and reach the
 * caller as the declared exceptions.
 */
public final class KeyedByteTransform extends BaseByteTransform {
    @Override
    public final byte[] transform(byte[] bArr) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return RsaUtil.encrypt(bArr);
    }

    public KeyedByteTransform(BaseByteTransform baseByteTransform) {
        super(baseByteTransform);
    }

    public KeyedByteTransform() {
    }
}
