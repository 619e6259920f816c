/*
 * Selects the merge template style from three options, by action code. Code 0 stores
 * merge_default, 1 stores merge_visit, and any other code stores merge_report under the
 * merge_template preference, then the merge preview is refreshed. In every case the layout passed
 * first gets the border and the other two lose theirs. Which option appears selected therefore
 * depends on the order the layouts were passed in.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;

public final class TemplateSelectListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public TemplateSelectListener(MainActivity activity, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, int action) {
        this.action = action;
        this.activity = activity;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    @Override
    public final void onClick(View view) {
        View thirdLayout = this.thirdLayout;
        View secondLayout = this.secondLayout;
        View firstLayout = this.firstLayout;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                firstLayout.setBackgroundResource(R.drawable.item_border);
                // A resource id of 0 removes the background.
                secondLayout.setBackgroundResource(0);
                thirdLayout.setBackgroundResource(0);
                activity.prefsEditor.putString("merge_template", "merge_default").apply();
                // The preference is applied before the refresh, and apply() updates the in-memory
                // preferences at once, so the refresh can read the new value.
                activity.updateMergePreview();
                break;
            case 1:
                firstLayout.setBackgroundResource(R.drawable.item_border);
                secondLayout.setBackgroundResource(0);
                thirdLayout.setBackgroundResource(0);
                activity.prefsEditor.putString("merge_template", "merge_visit").apply();
                activity.updateMergePreview();
                break;
            default:
                firstLayout.setBackgroundResource(R.drawable.item_border);
                secondLayout.setBackgroundResource(0);
                thirdLayout.setBackgroundResource(0);
                activity.prefsEditor.putString("merge_template", "merge_report").apply();
                activity.updateMergePreview();
                break;
        }
    }
}
