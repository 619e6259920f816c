/*
 * Edit action from a template row: stores the row's template name under "watermark_json_file_name"
 * and swaps the bottom list for the edit dialog. It then opens the editor for that item under the
 * menu saved in "menu_name".
 */
package app.listeners;

import android.view.View;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import rows.EditCallback;

public final class EditClickListener implements EditCallback
{
    public final MainActivity activity;

    public EditClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEditClick(ItemModel item)
    {
        activity.prefsEditor.putString("watermark_json_file_name", item.getJsonTemplate()).apply();
        activity.resetBottomOffsetList();
        activity.editTemplateDialog.setVisibility(View.VISIBLE);
        activity.bottomWmList.setVisibility(View.GONE);
        // apply() updates the in-memory preferences at once, so later reads see the new name. The
        // menu falls back to the default when MenuItemClickListener has never saved one.
        String menuName = activity.prefs.getString("menu_name", "考勤打卡");
        activity.showEditTemplate(menuName, item);
    }
}
