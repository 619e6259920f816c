/*
 * Hands out Bitmaps and byte and int arrays of a requested size, each kind with a release overload
 * that takes it back; every argument and result is non-null.
 */
package X;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapProvider {

    @NonNull
    Bitmap obtain(int width, int height, @NonNull Bitmap.Config config);

    @NonNull
    byte[] obtainByteArray(int size);

    @NonNull
    int[] obtainIntArray(int size);

    void release(@NonNull Bitmap bitmap);

    void release(@NonNull byte[] bytes);

    void release(@NonNull int[] array);
}
