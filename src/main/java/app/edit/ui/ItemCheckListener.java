/*
 * Copies a compound button's checked state into one edit item. Mode 0 sets its selected flag and
 * any other mode sets its visible flag; nothing is saved here.
 */
package app.edit.ui;

import android.widget.CompoundButton;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final int mode;

    private final EditItemModel item;

    public ItemCheckListener(final EditItemModel item, final int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (this.mode) {
            case 0:
                this.item.setSelected(isChecked);
                break;
            default:
                this.item.setVisible(isChecked);
        }
    }

}
