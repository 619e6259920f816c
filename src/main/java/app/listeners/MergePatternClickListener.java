/*
 * Handles taps on the four merge-pattern options. The chosen option's layout gets the item_border
 * background and the other three get none. The choice is saved under the merge_pattern preference
 * as one, two, three or four. After saving, the activity's quantity text is refreshed before the
 * merge preview is updated.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;

public final class MergePatternClickListener implements View.OnClickListener {
    /**
     * Codes 0, 1 and 2 select two, three and four; any other value selects one.
     */
    public final int action;
    public final MainActivity activity;
    public final LinearLayout fourLayout;
    public final LinearLayout oneLayout;
    public final LinearLayout threeLayout;
    public final LinearLayout twoLayout;

    public MergePatternClickListener(MainActivity mainViewActivity, LinearLayout oneLayout, LinearLayout twoLayout, LinearLayout threeLayout, LinearLayout fourLayout, int action) {
        this.action = action;
        this.activity = mainViewActivity;
        this.oneLayout = oneLayout;
        this.twoLayout = twoLayout;
        this.threeLayout = threeLayout;
        this.fourLayout = fourLayout;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout fourLayout = this.fourLayout;
        LinearLayout threeLayout = this.threeLayout;
        LinearLayout twoLayout = this.twoLayout;
        LinearLayout oneLayout = this.oneLayout;
        MainActivity mainViewActivity = this.activity;
        switch (action) {
            case 0:
                // Resource id 0 removes a view's background, so only the selected option keeps a
                // border.
                oneLayout.setBackgroundResource(0);
                twoLayout.setBackgroundResource(R.drawable.item_border);
                threeLayout.setBackgroundResource(0);
                fourLayout.setBackgroundResource(0);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, before the activity refreshes its quantity and preview.
                mainViewActivity.prefsEditor.putString("merge_pattern", "two").apply();
                mainViewActivity.refreshQuantityText();
                mainViewActivity.updateMergePreview();
                return;
            case 1:
                oneLayout.setBackgroundResource(0);
                twoLayout.setBackgroundResource(0);
                threeLayout.setBackgroundResource(R.drawable.item_border);
                fourLayout.setBackgroundResource(0);
                mainViewActivity.prefsEditor.putString("merge_pattern", "three").apply();
                mainViewActivity.refreshQuantityText();
                mainViewActivity.updateMergePreview();
                return;
            case 2:
                oneLayout.setBackgroundResource(0);
                twoLayout.setBackgroundResource(0);
                threeLayout.setBackgroundResource(0);
                fourLayout.setBackgroundResource(R.drawable.item_border);
                mainViewActivity.prefsEditor.putString("merge_pattern", "four").apply();
                mainViewActivity.refreshQuantityText();
                mainViewActivity.updateMergePreview();
                return;
            default:
                oneLayout.setBackgroundResource(R.drawable.item_border);
                twoLayout.setBackgroundResource(0);
                threeLayout.setBackgroundResource(0);
                fourLayout.setBackgroundResource(0);
                mainViewActivity.prefsEditor.putString("merge_pattern", "one").apply();
                mainViewActivity.refreshQuantityText();
                mainViewActivity.updateMergePreview();
                return;
        }
    }
}
