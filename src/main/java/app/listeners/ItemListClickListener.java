/*
 * Edits the rows of a template editor, by action code: 0 appends a placeholder row and rebuilds
 * the list, 1 saves the current rows, and any other code removes the selected rows before saving.
 * Saving writes the rows to the template's JSON file and then reloads them for the current menu.
 * Checked exceptions from these calls are rethrown unchecked.
 */
package app.listeners;

import android.view.View;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.EditItemModel;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class ItemListClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;
    public final List items;
    public final ItemModel model;

    public ItemListClickListener(MainActivity activity, ArrayList itemList, ItemModel itemModel, int action) {
        this.action = action;
        this.activity = activity;
        this.items = itemList;
        this.model = itemModel;
    }

    @Override
    public final void onClick(View view) {
        // The rows the editor shows now: each save or delete reloads them into a new list.
        List localItems = this.activity.editItemAdapter.items;
        MainActivity activity = this.activity;
        ItemModel itemModel = this.model;
        switch (action) {
            case 0:
                // The new row shows a placeholder prompt for the user to tap and edit; the list is
                // then rebuilt in the current edit mode.
                localItems.add(new EditItemModel("", "点击编辑", "", true));
                try {
                    activity.setupEditTemplateList((ArrayList) localItems, itemModel, activity.editEnabled);
                    return;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 1:
                activity.editItemAdapter.notifyDataSetChanged();
                try {
                    // The file name is the template's JSON name plus ".json"; the reload that
                    // follows re-reads what was just saved.
                    activity.saveTemplateJson(localItems, itemModel.getJsonTemplate() + ".json");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                try {
                    activity.loadEditItems(activity.currentMenuName, itemModel);
                    return;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            default:
                // Walks from the end so that removing row i does not shift the indices still to be
                // visited; e.g. with rows 1 and 2 of 0..3 selected, removing 2 first leaves 1 in
                // place, and each removal is announced at its own index.
                for (int i = localItems.size() - 1; i >= 0; i--) {
                    if (((EditItemModel) localItems.get(i)).getSelected()) {
                        localItems.remove(i);
                        activity.editItemAdapter.notifyItemRemoved(i);
                    }
                }
                try {
                    activity.saveTemplateJson(localItems, itemModel.getJsonTemplate() + ".json");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                try {
                    activity.loadEditItems(activity.currentMenuName, itemModel);
                    return;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
        }
    }
}
