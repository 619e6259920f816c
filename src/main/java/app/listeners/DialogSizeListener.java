/*
 * Sizes the start screen's agreement dialog each time it is shown, to 75% of the screen width and
 * a fixed 400 dp height.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Window;

import com.welrorel.apps.wmcamera.StartActivity;

public final class DialogSizeListener implements DialogInterface.OnShowListener {
    public final StartActivity activity;

    public DialogSizeListener(StartActivity startScreen) {
        this.activity = startScreen;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        StartActivity startScreen = this.activity;
        // The window comes from the activity's agreementDialog field, not the onShow argument;
        // getWindow can return null, and then the size is left as it was.
        Window window = startScreen.agreementDialog.getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = startScreen.getResources().getDisplayMetrics();

            // 设置宽度为屏幕宽度的75%
            int width = (int) (displayMetrics.widthPixels * 0.75);

            // 设置高度为固定dp值(px = dp × 屏幕密度)
            float density = displayMetrics.density;
            // Worked example: a 1080 px wide screen with density 2.75 gives 810 by 1100 px.
            int height = (int) (400 * density);  // 400dp

            window.setLayout(width, height);
        }
    }
}
