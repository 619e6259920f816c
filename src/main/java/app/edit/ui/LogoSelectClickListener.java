/*
 * Dispatches LogoSelectActivity's buttons by a fixed action code: 0 closes the screen, 1 starts
 * picking an image from the gallery, and any other value opens a dialog for creating a brand name.
 * In that dialog, Cancel only dismisses it, while Save hands the dialog view and the dialog to
 * ActionClickListener with action 2.
 */
package app.edit.ui;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.ActionClickListener;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;

public final class LogoSelectClickListener implements View.OnClickListener {
    public final int action;
    public final LogoSelectActivity activity;

    public LogoSelectClickListener(LogoSelectActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                activity.finish();
                break;
            }
            case 1:
            {
                activity.selectImageFromGallery();
                break;
            }
            default:
            {
                Dialog dialog = new Dialog(activity);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_create_brand_name, null);
                TextView btnCancel = dialogView.findViewById(R.id.tv_cancel);
                btnCancel.setOnClickListener(v -> dialog.dismiss());
                Button btnSave = dialogView.findViewById(R.id.btnSave);
                btnSave.setOnClickListener(new ActionClickListener(activity, dialogView, dialog, 2));

                dialog.setContentView(dialogView);
                // The dialog is 75% of the screen height, e.g. 2000 px gives 1500 px, and full
                // width. The size is set after setContentView so it applies to the window that now
                // holds the content.
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int height = (int) (size.y * 0.75);
                dialog.getWindow().setLayout(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        height);
                dialog.show();
                break;
            }
        }
    }
}
