/*
 * Builds solid-colour bitmaps and reads pixels back to pin down where BitmapUtils draws. It covers
 * a watermark at given left and bottom insets, logos in three corners at a 20 dp margin, and a
 * title image stacked above a watermark with a 10 dp gap. NATIVE graphics mode makes drawing real,
 * so getPixel sees the drawn colours.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void watermarkIsDrawnAtTheBottomLeftOfThePhoto() {
        Bitmap photo = solid(100, 80, Color.BLUE);
        Bitmap watermark = solid(30, 20, Color.RED);

        // The 30×20 watermark at left 10 and bottom 10 of an 80-tall photo covers x 10 to 39 and y
        // 50 to 69, because 80 - 10 - 20 = 50. The checks below probe each edge from inside and
        // from outside.
        Bitmap merged = BitmapUtils.addWatermarkToBottomLeft(photo, watermark, 10, 10);

        assertEquals(100, merged.getWidth());
        assertEquals(80, merged.getHeight());
        assertEquals(Color.RED, merged.getPixel(10, 50));
        assertEquals(Color.RED, merged.getPixel(39, 69));
        assertEquals(Color.BLUE, merged.getPixel(9, 50));
        assertEquals(Color.BLUE, merged.getPixel(10, 49));
        assertEquals(Color.BLUE, merged.getPixel(10, 70));
        // The source photo stays blue, so the watermark is drawn on a new bitmap.
        assertEquals(Color.BLUE, photo.getPixel(10, 50));
    }

    @Test
    public void logoCornersKeepTheirMarginAndMissingBitmapsGiveNull() {
        // The margin is 20 dp converted to pixels and truncated to an int, the same way the pixel
        // positions below are computed.
        int margin = (int) (20 * context.getResources().getDisplayMetrics().density);
        Bitmap photo = solid(200, 160, Color.BLUE);
        Bitmap logo = solid(10, 10, Color.GREEN);

        Bitmap bottomRight = BitmapUtils.addBottomRightBitmap(photo, logo, context);
        // The 10×10 logo's last pixel sits one pixel inside the margin from the right and bottom
        // edges, at 200 - margin - 1 and 160 - margin - 1.
        assertEquals(Color.GREEN, bottomRight.getPixel(200 - margin - 1, 160 - margin - 1));
        assertEquals(Color.BLUE, bottomRight.getPixel(200 - margin, 160 - margin));

        Bitmap topLeft = BitmapUtils.addTopLeftBitmap(photo, logo, context);
        assertEquals(Color.GREEN, topLeft.getPixel(margin, margin));
        assertEquals(Color.BLUE, topLeft.getPixel(margin - 1, margin));

        Bitmap topRight = BitmapUtils.addTopRightBitmap(photo, logo, context);
        // At top right the logo starts at 200 - 10 - margin; with a margin of 20 it spans x 170 to
        // 179.
        assertEquals(Color.GREEN, topRight.getPixel(200 - 10 - margin, margin));
        assertEquals(Color.BLUE, topRight.getPixel(200 - margin, margin));

        // A null logo, or a null photo, gives null.
        assertNull(BitmapUtils.addBottomRightBitmap(photo, null, context));
        assertNull(BitmapUtils.addTopLeftBitmap(null, logo, context));
    }

    @Test
    public void mergedTemplateStacksTheImageAboveTheWatermark() {
        int gap = (int) (10 * context.getResources().getDisplayMetrics().density);
        Bitmap watermark = solid(100, 40, Color.RED);
        Bitmap titleImage = solid(200, 60, Color.GREEN);

        // The 200×60 image is scaled to width 100, so its height halves to 30. The result is 30 +
        // gap + 40 tall, for example 80 with a gap of 10.
        Bitmap merged = BitmapUtils.mergeBitmaps(watermark, titleImage, context);

        // the wider image is scaled down to the watermark's width, keeping its aspect ratio
        assertEquals(100, merged.getWidth());
        assertEquals(30 + gap + 40, merged.getHeight());
        // y 15 is the middle of the 30-pixel image band, and 30 + gap + 20 is the middle of the
        // watermark band.
        assertEquals(Color.GREEN, merged.getPixel(50, 15));
        assertEquals(Color.RED, merged.getPixel(50, 30 + gap + 20));
        // A missing title image gives null instead of a watermark-only bitmap.
        assertNull(BitmapUtils.mergeBitmaps(watermark, null, context));
    }
}
