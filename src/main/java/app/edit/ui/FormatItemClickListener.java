/*
 * Handles a tap on a format row by closing the dialog and passing the tapped string to a listener.
 * Mode picks the interface: 0 for OnFormatSelectedListener and anything else for
 * FormatSelectListener.
 */
package app.edit.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

public final class FormatItemClickListener implements AdapterView.OnItemClickListener {

    private final int mode;

    private final String[] items;

    private final AlertDialog dialog;

    private final Object listener;

    public FormatItemClickListener(final String[] items, final AlertDialog dialog, final Object listener, final int mode) {
        this.mode = mode;
        this.items = items;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (this.mode) {
            case 0:
                // The string is read before dismissal. Position indexes items directly, so items
                // must cover every row the list shows.
                final String format = this.items[position];
                dialog.dismiss();
                final OnFormatSelectedListener formatListener = ((OnFormatSelectedListener) this.listener);

                // With a null listener the tap only closes the dialog.
                if (formatListener != null) {
                    formatListener.onFormatSelected(format);
                }
                break;
            default:
                final String formatValue = this.items[position];
                dialog.dismiss();
                if (this.listener != null) {
                    ((FormatSelectListener) this.listener).onFormatSelected(formatValue);
                }
        }
    }
}
