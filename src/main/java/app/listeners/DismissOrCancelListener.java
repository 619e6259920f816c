/*
 * Closes a dialog when one of its buttons is clicked, in the way chosen by the action code.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissOrCancelListener implements DialogInterface.OnClickListener {

    /**
     * Any int is accepted: 0 and 1 dismiss, and every other value, negative ones included,
     * cancels.
     */
    public final int action;

    public DismissOrCancelListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Actions 0 and 1 only dismiss. Actions 2 and up cancel, which also triggers the dialog's
        // cancel listener before it is dismissed.
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            case 2:
                dialogInterface.cancel();
                break;
            default:
                dialogInterface.cancel();
                break;
        }
    }
}
