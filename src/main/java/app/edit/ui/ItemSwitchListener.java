/*
 * Reacts to an edit item's switch. For the 品牌图 or 标题图 item with empty text, it opens
 * LogoSelectActivity with that name and its own request code. Every other case stores the new
 * visible state and saves all items through the adapter.
 */
package app.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import app.image.AppConstants;

import com.welrorel.apps.wmcamera.edit.EditItemAdapter;
import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;
import com.welrorel.apps.wmcamera.entity.EditItemModel;

import java.text.ParseException;

import org.json.JSONException;

public final class ItemSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final EditItemAdapter.ViewHolder holder;

    private final EditItemModel item;

    public ItemSwitchListener(final EditItemAdapter.ViewHolder holder, final EditItemModel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        // The adapter's context is cast to Activity to start the picker, so it must be an
        // Activity.
        final EditItemAdapter adapter = holder.adapter;

        // In both image branches the switch state is not written to the model and nothing is
        // saved.
        if (item.getName().equals("品牌图") && item.getText().toString().isEmpty()) {
            final Intent intent = new Intent(adapter.context, LogoSelectActivity.class);
            intent.putExtra("name", "品牌图");
            ((Activity) adapter.context).startActivityForResult(intent, AppConstants.REQUEST_CODE_SELECT_LOGO);
        } else if (item.getName().equals("标题图") && item.getText().toString().isEmpty()) {
            final Intent intent = new Intent(adapter.context, LogoSelectActivity.class);
            intent.putExtra("name", "标题图");
            ((Activity) adapter.context).startActivityForResult(intent, AppConstants.REQUEST_CODE_SELECT_TITLE_IMAGE);
        } else {
            // 某个条目的状态发生改变，无论是关闭还是打开，都对数据进行保存
            item.setVisible(isChecked);
            // Checked JSON and parse exceptions from saveData escape the listener wrapped in a
            // RuntimeException.
            try {
                adapter.saveData();
            } catch (JSONException | ParseException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
