/*
 * Click handler for the main button. With all permissions granted, it shows the watermark list and
 * category menu, hides the add-template layout only on the 我的 menu, and recomputes the watermark
 * bottom offset while setting the reset flag. Without them, it shows the permission rationale.
 */
package app.listeners;

import android.view.View;

import com.welrorel.apps.wmcamera.MainActivity;

import app.image.AppConstants;

public final class MainButtonClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.hasAllPermissions()) {
                if (!activity.isCameraActive) {
                    activity.requestCameraPermissions();
                }
                activity.showWatermarkList();
                activity.setupCategoryMenu();
                if(activity.currentMenuName.equals("我的")){
                    activity.addTemplateLayout.setVisibility(View.INVISIBLE);
                }else{
                    activity.addTemplateLayout.setVisibility(View.VISIBLE);
                }

                // The offset is the initial offset plus half the screen height, for example 100 +
                // 2400 / 2 = 1300.
                AppConstants.bottomOffset = AppConstants.initBottomOffset + (activity.screenHeightPx / 2);
                AppConstants.reset_watermark = true;
            } else {
                activity.showPermissionRationale();
            }
        } catch (Exception e) {

            // Any exception, including one from a null currentMenuName, is rethrown unchecked, so
            // it surfaces from the click instead of being swallowed.
            throw new RuntimeException(e);
        }
    }
}
