/*
 * Shows a finished bitmap from the UI thread by calling showPreviewAndSelect with one of the
 * activity's layouts, chosen by mode. EditImageTask posts it with code 4 for the merged result, 3
 * for top-right, 5 for top-left and 6 for bottom-right.
 */
package app.edit.ui;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.welrorel.apps.wmcamera.edit.EditImageActivity;

public final class BitmapLayoutTask implements Runnable {

    private final int mode;

    private final EditImageActivity activity;

    private final Bitmap bitmap;

    public BitmapLayoutTask(final EditImageActivity activity, final Bitmap bitmap, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Codes 0 and 5 both pick leftTopLayout and codes 1 and 3 pick topRightLayout. Code 2 and
        // any unlisted code pick rightBottomLayout, and only 4 picks mergeLayout.
        switch (this.mode) {
            case 0:
                this.activity.showPreviewAndSelect(this.bitmap, this.activity.leftTopLayout);
                break;
            case 1:
                this.activity.showPreviewAndSelect(this.bitmap, this.activity.topRightLayout);
                break;
            case 2:
                this.activity.showPreviewAndSelect(this.bitmap, this.activity.rightBottomLayout);
                break;
            case 3:
                this.activity.showPreviewAndSelect(this.bitmap, this.activity.topRightLayout);
                break;
            case 4:
                this.activity.showPreviewAndSelect(this.bitmap, this.activity.mergeLayout);
                break;
            case 5:
                this.activity.showPreviewAndSelect(this.bitmap, this.activity.leftTopLayout);
                break;
            default:
                this.activity.showPreviewAndSelect(this.bitmap, this.activity.rightBottomLayout);
        }
    }
}
