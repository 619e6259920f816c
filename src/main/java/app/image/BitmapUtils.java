package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Each helper draws into a newly created bitmap and leaves the input bitmaps unchanged.
 */
public final class BitmapUtils {

    /**
     * Returns null if any argument is null. The result has the background's size and config, with
     * the logo inset 20dp from the bottom-right corner.
     */
    public static Bitmap addBottomRightBitmap(Bitmap backgroundBitmap, Bitmap logoBitmap, Context context) {
        if (backgroundBitmap == null || logoBitmap == null || context == null) {
            return null;
        }

        // 20dp in pixels, truncated toward zero; at density 2.0 this is 40px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());

        Bitmap resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(),
                backgroundBitmap.getHeight(), backgroundBitmap.getConfig());

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        // Example: a 1080px background, a 200px logo and a 40px margin give x = 840. The clamp at
        // 0 makes an oversized logo start at the left or top edge.
        int destX = backgroundBitmap.getWidth() - logoBitmap.getWidth() - margin;
        int destY = backgroundBitmap.getHeight() - logoBitmap.getHeight() - margin;

        canvas.drawBitmap(logoBitmap, Math.max(0, destX), Math.max(0, destY), new Paint());


        return resultBitmap;
    }

    /**
     * Same contract as addBottomRightBitmap, but the logo goes at (margin, margin). A logo larger
     * than the remaining space is clipped at the right or bottom edge.
     */
    public static Bitmap addTopLeftBitmap(Bitmap backgroundBitmap, Bitmap logoBitmap, Context context) {
        if (backgroundBitmap == null || logoBitmap == null || context == null) {
            return null;
        }

        // Tính padding 20dp thành px
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());

        Bitmap resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        // Vẽ logo ở góc trên bên trái với margin 20dp
        int destX = margin;
        int destY = margin;

        canvas.drawBitmap(logoBitmap, destX, destY, new Paint());

        return resultBitmap;
    }

    public static Bitmap addTopRightBitmap(Bitmap backgroundBitmap, Bitmap logoBitmap, Context context) {
        if (backgroundBitmap == null || logoBitmap == null || context == null) {
            return null;
        }

        // Tính padding 20dp thành px
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());

        Bitmap resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        // Vẽ logo ở góc trên bên phải với margin 20dp
        int destX = backgroundBitmap.getWidth() - logoBitmap.getWidth();
        int destY = margin; // Không phụ thuộc vào chiều cao logo

        // Example: a 1080px background, a 200px logo and a 40px margin give x = 840. x never drops
        // below the margin, so a very wide logo overflows on the right.
        canvas.drawBitmap(logoBitmap, Math.max(margin, destX - margin), Math.max(margin, destY), new Paint());

        return resultBitmap;
    }

    /**
     * Has no null checks, so null bitmaps throw. rightPadding is used as the x inset from the left
     * edge. y goes negative when the watermark plus padding is taller than the background, which
     * cuts off its top.
     */
    public static Bitmap addWatermarkToBottomLeft(Bitmap backgroundBitmap, Bitmap watermarkBitmap, int rightPadding, int bottomPadding) {
        // Tạo bitmap mới có cùng kích thước với background
        Bitmap resultBitmap = Bitmap.createBitmap(
                backgroundBitmap.getWidth(),
                backgroundBitmap.getHeight(),
                backgroundBitmap.getConfig()
        );

        // Vẽ background bitmap lên bitmap mới
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        // Tính toán vị trí để đặt watermark ở bottom-left
        int x = rightPadding; // Dịch sang phải một chút từ góc trái
        int y = backgroundBitmap.getHeight() - watermarkBitmap.getHeight() - bottomPadding; // Dịch lên một chút từ dưới

        // Vẽ watermark bitmap lên vị trí bottom-left
        Paint paint = new Paint();
        // Fully opaque; lowering this value fades the watermark.
        paint.setAlpha(255);  // Độ trong suốt của watermark (255 là không trong suốt)
        canvas.drawBitmap(watermarkBitmap, x, y, paint);

        return resultBitmap;
    }

    /**
     * Throws IllegalArgumentException for a null bitmap or an alpha outside 0..255. The output is
     * always ARGB_8888, so the applied alpha survives even when the source has no alpha channel.
     */
    public static Bitmap makeBitmapTransparent(Bitmap originalBitmap, int alpha) {
        if (originalBitmap == null) {
            throw new IllegalArgumentException("Original Bitmap cannot be null");
        }

        // Kiểm tra giá trị alpha nằm trong khoảng từ 0 đến 255
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("Alpha value must be between 0 and 255");
        }

        // Tạo bitmap mới có cùng kích thước với bitmap gốc, cấu hình ARGB_8888
        Bitmap transparentBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        // Tạo canvas để vẽ bitmap mới
        Canvas canvas = new Canvas(transparentBitmap);

        // Tạo Paint object với alpha mà bạn mong muốn (0-255)
        Paint paint = new Paint();
        paint.setAlpha(alpha); // Thay đổi alpha: 0 là trong suốt hoàn toàn, 255 là không trong suốt

        // Vẽ bitmap gốc lên bitmap mới với hiệu ứng alpha
        canvas.drawBitmap(originalBitmap, 0, 0, paint);

        return transparentBitmap;
    }


    /**
     * Returns null for a null or zero-size view. Only the drawable is drawn, stretched to the view
     * size, so scale type, padding and background are ignored.
     */
    public static Bitmap getExactViewBitmap(ImageView imageView) {
        if (imageView == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            return null;
        }

        int width = imageView.getWidth();
        int height = imageView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // The drawable belongs to the view, so its bounds are restored afterwards; leaving
            // them changed would alter what the ImageView shows.
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(oldBounds);
        }

        return bitmap;
    }

    /**
     * Returns null if either bitmap is null or recycled. bottomBitmap, with rounded corners, is
     * drawn at the top of the result; topBitmap goes below it after a 10dp gap.
     */
    public static Bitmap mergeBitmaps(Bitmap topBitmap, Bitmap bottomBitmap, Context context) {
        if (topBitmap == null || topBitmap.isRecycled() || bottomBitmap == null || bottomBitmap.isRecycled()) {
            return null;
        }

        // Chuyển bottomBitmap thành ARGB_8888 nếu cần
        Bitmap copiedBitmap = bottomBitmap.copy(Bitmap.Config.ARGB_8888, false);

        // Chuyển dp thành pixel
        int dpToPx = (int) (10 * context.getResources().getDisplayMetrics().density);

        // Resize bottomBitmap nếu rộng hơn topBitmap
        Bitmap scaledBitmap = copiedBitmap;
        // Only shrinks, keeping the aspect ratio. Example: 2000x1000 under a 1000px-wide topBitmap
        // becomes 1000x500.
        if (copiedBitmap.getWidth() > topBitmap.getWidth()) {
            int newWidth = topBitmap.getWidth();
            float aspectRatio = (float) newWidth / copiedBitmap.getWidth();
            int newHeight = (int) (copiedBitmap.getHeight() * aspectRatio);
            scaledBitmap = Bitmap.createScaledBitmap(copiedBitmap, newWidth, newHeight, true);
        }

        // Tạo bitmap với bo góc
        Bitmap roundedBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        roundedCanvas.drawRoundRect(rectF, dpToPx, dpToPx, paint);

        // SRC_IN keeps image pixels only where the rounded rect was painted, which clips the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        roundedCanvas.drawBitmap(scaledBitmap, rect, rect, paint);

        // Tạo bitmap cuối cùng
        int finalWidth = Math.max(topBitmap.getWidth(), roundedBitmap.getWidth());
        // Example: an 800px-high topBitmap, a 500px rounded image and a 30px gap give 1330.
        int finalHeight = topBitmap.getHeight() + roundedBitmap.getHeight() + dpToPx;
        Bitmap finalBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas mergedCanvas = new Canvas(finalBitmap);

        mergedCanvas.drawBitmap(roundedBitmap, 0, 0, null);
        mergedCanvas.drawBitmap(topBitmap, 0, roundedBitmap.getHeight() + dpToPx, null);

        // Giải phóng tài nguyên
        if (copiedBitmap != bottomBitmap) {
            copiedBitmap.recycle();
        }
        if (scaledBitmap != copiedBitmap) {
            scaledBitmap.recycle();
        }
        roundedBitmap.recycle();

        return finalBitmap;
    }

    /**
     * Rotates by 360 - angle degrees, which is counter-clockwise by angle; 90 becomes
     * postRotate(270). The result is filtered and sized to fit the rotated bounds.
     */
    public static Bitmap rotateBitmap(Bitmap sourceBitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(360-angle);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

}
