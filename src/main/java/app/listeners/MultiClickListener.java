/*
 * Dispatches clicks for several unrelated screens by action code, with host and payload typed as
 * Object and cast per case. Code 0 applies a template to the camera view, 1 creates a new template
 * file from the typed name, and 2 copies a user ID to the clipboard. Code 4 moves the selection in
 * the category menu, and every other code, 3 included, turns a title row into an editable field. A
 * wrong host or payload type for the code fails with a ClassCastException at click time.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.CategoryMenuAdapter;

import java.io.File;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import rows.CategoryMenuViewHolder;
import rows.EditTextHolder;
import app.image.AppConstants;
import app.image.AppUtils;
import app.image.JsonFileStore;

public final class MultiClickListener implements View.OnClickListener {

    public final int action;
    public final Object host;
    public final Object payload;

    public MultiClickListener(int action, Object host, Object payload) {
        this.action = action;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object host = this.host;
        switch (action) {
            case 0:
                ItemModel model = (ItemModel) payload;
                MainActivity activity = (MainActivity) host;
                // Applying a template leaves edit mode and hides the editor panel first.
                activity.editEnabled = false;
                activity.editTemplateDialog.setVisibility(View.GONE);
                try {
                    activity.generateTemplateBitmap(model);
                    if (activity.bottomWmList != null) {
                        // The watermark list is placed half a screen above the initial offset;
                        // e.g. an initial offset of 200 px on a 1920 px screen gives 200 + 960 =
                        // 1160.
                        AppConstants.bottomOffset = AppConstants.initBottomOffset + activity.screenHeightPx / 2;
                        AppConstants.reset_watermark = true;
                        activity.showWatermarkList();
                        activity.bottomWmList.setVisibility(View.VISIBLE);
                    } else {
                        // Without a list view yet, only the initial offset is restored.
                        activity.resetBottomOffsetInit();
                    }
                    return;
                } catch (JSONException | ParseException e) {
                    throw new RuntimeException(e);
                }
            case 1:
                MainActivity mainActivity = (MainActivity) host;
                EditText editText = (EditText) payload;
                String name = editText.getText().toString();
                // Checks run in order and each failure stops with its own toast: empty name, then
                // no style chosen (empty or the placeholder prompt); an unusable folder stops
                // silently, and an existing file with that name stops with a toast.
                if (name.isEmpty()) {
                    AppUtils.showToast(mainActivity, "请输入模板名称！");
                    return;
                }
                if (mainActivity.pendingName.isEmpty() || mainActivity.pendingName.equals("请选择模板样式")) {
                    AppUtils.showToast(mainActivity, "请选择模板样式！");
                    return;
                }
                File dir = new File(mainActivity.getFilesDir(), "json" + File.separator + mainActivity.currentMenuName);
                // mkdir() makes only the last folder level, so the click returns with no message
                // if the category folder cannot be made, for example when its parent json folder
                // is absent.
                if (!dir.exists() && !dir.mkdir()) {
                    return;
                }
                // The typed name is used as the file name unchanged, so it must be valid in a file
                // name.
                File jsonFile = new File(dir, name + ".json");
                if (jsonFile.exists()) {
                    AppUtils.showToast(mainActivity,"该名字的模板已存在，请换一个模板名字！");
                    return;
                }
                try {
                    // The new template starts as a copy of the shared base template under json,
                    // with its category and style overwritten.
                    String content = JsonFileStore.readJsonFile(mainActivity, "json" + File.separator + "模板" + ".json");
                    JSONObject jsonObject = new JSONObject(content);
                    jsonObject.put("category", mainActivity.currentMenuName);
                    jsonObject.put("template", mainActivity.pendingName);
                    JsonFileStore.saveJSONFiles(name + ".json", jsonObject.toString(), mainActivity, mainActivity.currentMenuName);
                    AppUtils.showToast(mainActivity, "模板创建成功！");
                    ItemModel itemModel = new ItemModel(name, name, mainActivity.currentMenuName);
                    // After saving, the panel switches from the watermark list to the editor
                    // opened on the new template.
                    mainActivity.resetBottomOffsetList();
                    mainActivity.editTemplateDialog.setVisibility(View.VISIBLE);
                    mainActivity.bottomWmList.setVisibility(View.GONE);
                    mainActivity.showEditTemplate(mainActivity.currentMenuName, itemModel);
                    return;
                } catch (Exception e) {
                    AppUtils.showToast(mainActivity, "模板创建失败！");
                    return;
                }
            case 2:
                MembershipResponseListener membershipListener = (MembershipResponseListener) host;
                TextView userIdTxt = (TextView) payload;
                // The membership listener's activity supplies the context for the clipboard
                // service and the alert.
                Context context = membershipListener.activity;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("User ID", userIdTxt.getText().toString());
                clipboard.setPrimaryClip(clip);
                AppUtils.Alert(context, "User ID拷贝到了剪贴板！");
                break;
            case 4:
                CategoryMenuAdapter adapter = (CategoryMenuAdapter) host;
                // Both the old and new positions are refreshed so the old row loses its highlight
                // and the new one gains it; e.g. moving from 2 to 5 redraws rows 2 and 5 only.
                int previousSelectedPosition = adapter.selectedPosition;
                adapter.selectedPosition = ((CategoryMenuViewHolder) payload).getAdapterPosition();
                adapter.notifyItemChanged(previousSelectedPosition);
                adapter.notifyItemChanged(adapter.selectedPosition);
                if (adapter.onItemClickListener != null) {
                    // The callback gets the new position and the item at it, after the redraws are
                    // requested.
                    adapter.onItemClickListener.onItemClick(adapter.selectedPosition, adapter.items[adapter.selectedPosition]);
                }
                break;
            default:
                // Switch the title row into edit mode
                EditTextHolder titleHolder = (EditTextHolder) host;
                titleHolder.titleView.setVisibility(View.GONE);
                EditText titleEdit = titleHolder.editText;
                titleEdit.setVisibility(View.VISIBLE);
                ItemModel editingModel = (ItemModel) payload;
                // The field starts with the current title and takes focus, and the model is marked
                // as editing.
                titleEdit.setText(editingModel.getTitle());
                titleEdit.requestFocus();
                editingModel.setEditing(true);
                break;
        }
    }
}
