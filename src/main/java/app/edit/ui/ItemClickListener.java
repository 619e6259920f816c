/*
 * Turns the tapped label of an edit item into an editable field by hiding the label and showing
 * its edit view. ItemFocusListener performs the reverse swap when the field loses focus. Mode 0
 * swaps the name views and any other mode the text views.
 */
package app.edit.ui;

import android.view.View;

import com.welrorel.apps.wmcamera.edit.EditItemAdapter;

public final class ItemClickListener implements View.OnClickListener {

    private final int mode;

    private final String text;

    private final EditItemAdapter.ViewHolder holder;

    public ItemClickListener(final String text, final EditItemAdapter.ViewHolder holder, final int mode) {
        this.mode = mode;
        this.text = text;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                // The seven fixed names listed here stay read-only when tapped, and any other text
                // opens for editing.
                if (!text.equals("时间") && !text.equals("地点") && !text.equals("速度") && !text.equals("经纬度") && !text.equals("天气") && !text.equals("品牌图") && !text.equals("标题图")) {
                    this.holder.nameView.setVisibility(View.GONE);
                    this.holder.nameEdit.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (!text.equals("时间") && !text.equals("地点") && !text.equals("速度") && !text.equals("经纬度") && !text.equals("天气") && !text.equals("品牌图") && !text.equals("标题图")) {
                    this.holder.textView.setVisibility(View.GONE);
                    this.holder.textEdit.setVisibility(View.VISIBLE);
                }
        }
    }
}
