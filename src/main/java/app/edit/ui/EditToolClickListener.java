/*
 * Serves the edit screen's tool buttons, with mode selecting the action. The actions are: open the
 * logo picker, switch to the position menu, start a composition task for a chosen layout, leave,
 * or confirm. Confirming returns the current category, file and layout format to the caller.
 */
package app.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrorel.apps.wmcamera.edit.EditImageActivity;
import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;

public final class EditToolClickListener implements View.OnClickListener {

    private final int mode;

    private final EditImageActivity activity;

    public EditToolClickListener(final EditImageActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                // The picker is told where it was launched from and which item is current. Its
                // result comes back through activityResultLauncher.
                final Intent intent = new Intent(activity, LogoSelectActivity.class);

                intent.putExtra("from", "EditImageActivity")
                        .putExtra("name", activity.itemName);
                activity.activityResultLauncher.launch(intent);
                break;
            case 1:
                activity.mainMenu.setVisibility(View.GONE);
                activity.changePositionMenu.setVisibility(View.VISIBLE);
                break;
            // Button modes 2 to 5 map to EditImageTask modes 1 (merge), 4 (top-left, via its
            // default), 3 (top-right) and 2 (bottom-right). Each runs on the activity's executor.
            case 2:
                activity.executor.execute(new EditImageTask(activity, 1));
                break;
            case 3:
                activity.executor.execute(new EditImageTask(activity, 4));
                break;
            case 4:
                activity.executor.execute(new EditImageTask(activity, 3));
                break;
            case 5:
                activity.executor.execute(new EditImageTask(activity, 2));
                break;
            case 6:
                // Finishing without setResult leaves the caller with Android's default
                // RESULT_CANCELED.
                activity.finish();
                break;
            default:
                // The format is whatever the last composition step stored.
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("category_name", activity.categoryName);
                resultIntent.putExtra("file_name", activity.fileName);
                resultIntent.putExtra("format", activity.format);

                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
        }
    }
}
