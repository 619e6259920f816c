/*
 * Tap on the watermark opens the template editor. It resets the bottom offsets, shows the edit
 * dialog and hides the template list. It then opens the template saved under
 * "watermark_json_file_name" within the menu saved under "menu_name", the keys
 * MenuItemClickListener and EditClickListener write.
 */
package app.listeners;

import android.view.View;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

public final class WatermarkClickListener implements app.camera.WatermarkClickListener
{
    public final MainActivity activity;

    public WatermarkClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onWatermarkClick()
    {
        activity.resetBottomOffsetList();
        activity.editTemplateDialog.setVisibility(View.VISIBLE);
        
        // A visible list is hidden while the editor shows, as the other ways into the editor do.
        if (activity.bottomWmList != null && activity.bottomWmList.getVisibility() == View.VISIBLE)
        {
            activity.bottomWmList.setVisibility(View.GONE);
        }
        
        // With nothing saved, the defaults are used, and the file name fills the first two
        // ItemModel arguments.
        final String jsonFileName = activity.prefs.getString("watermark_json_file_name", "上班打卡");
        final String menuName = activity.prefs.getString("menu_name", "考勤打卡");
        
        activity.showEditTemplate(menuName, new ItemModel(jsonFileName, jsonFileName, menuName));
    }
}
