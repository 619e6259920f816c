/*
 * Reports the list's checked format when a format dialog closes, as long as a valid row is
 * checked. The mode decides which interface the stored object is cast to: 0 for
 * OnFormatSelectedListener and anything else for FormatSelectListener. The object must therefore
 * implement the one matching its mode.
 */
package app.edit.ui;

import android.content.DialogInterface;
import android.widget.ListView;

public final class FormatDismissListener implements DialogInterface.OnDismissListener {

    private final int mode;

    private final ListView list;

    private final String[] items;

    private final Object listener;

    public FormatDismissListener(final ListView list, final String[] items, final Object listener, final int mode) {
        this.mode = mode;
        this.list = list;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                // getCheckedItemPosition returns -1 when nothing is checked, and the upper bound
                // guards a list with more rows than items. In either case no callback fires.
                if (this.list.getCheckedItemPosition() >= 0 && this.list.getCheckedItemPosition() < this.items.length) {
                    final OnFormatSelectedListener formatListener = ((OnFormatSelectedListener) this.listener);

                    if (formatListener != null) {
                        formatListener.onFormatSelected(this.items[list.getCheckedItemPosition()]);
                    }
                }
                break;
            default:
                // A null listener is skipped before the cast.
                if (this.list.getCheckedItemPosition() >= 0 && this.list.getCheckedItemPosition() < this.items.length && this.listener != null) {
                    ((FormatSelectListener) this.listener).onFormatSelected(this.items[list.getCheckedItemPosition()]);
                }
        }
    }

}
