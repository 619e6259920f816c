/*
 * Save hook of the template editor: passes the edited rows and the item's template name to
 * MainActivity.saveTemplateAndRefresh, the same call ItemDragCallback makes after each drag step.
 * JSON and parse errors reach the caller through the throws clause.
 */
package app.listeners;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.EditItemModel;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import org.json.JSONException;

import java.text.ParseException;
import java.util.List;

public final class SaveDataListener implements app.edit.ui.SaveDataListener
{
    public final MainActivity activity;
    public final ItemModel item;

    public SaveDataListener(final MainActivity activity, final ItemModel item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSaveData(List<EditItemModel> data) throws JSONException, ParseException
    {
        MainActivity.saveTemplateAndRefresh(activity, data, item.getJsonTemplate());
    }
}
