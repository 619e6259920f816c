/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever the button id.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }
}
