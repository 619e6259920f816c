/*
 * Commits an edit when its field loses focus. The typed text is written to the model, the label is
 * refreshed from the model, and the label replaces the edit view. Mode 0 handles the name and any
 * other mode the text; gaining focus does nothing.
 */
package app.edit.ui;

import android.view.View;

import com.welrorel.apps.wmcamera.edit.EditItemAdapter;
import com.welrorel.apps.wmcamera.entity.EditItemModel;

public final class ItemFocusListener implements View.OnFocusChangeListener {

    private final int mode;

    private final EditItemModel item;

    private final EditItemAdapter.ViewHolder holder;

    public ItemFocusListener(final int mode, final EditItemAdapter.ViewHolder holder, final EditItemModel item) {
        this.mode = mode;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (this.mode) {
            case 0:
                if (!hasFocus) {
                    // The model is updated first so the label is refreshed from the stored value.
                    this.item.setName(this.holder.nameEdit.getText().toString());
                    this.holder.nameView.setText(this.item.getName());
                    this.holder.nameView.setVisibility(View.VISIBLE);
                    this.holder.nameEdit.setVisibility(View.GONE);
                }
                break;
            default:
                if (!hasFocus) {
                    this.item.setText(this.holder.textEdit.getText().toString());
                    this.holder.textView.setText(this.item.getText().toString());
                    this.holder.textView.setVisibility(View.VISIBLE);
                    this.holder.textEdit.setVisibility(View.GONE);
                }
        }
    }
}
