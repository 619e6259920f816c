/*
 * Finishes the H5 pay activity whenever the dialog's button is pressed. The dialog and the button
 * index are ignored, so any button this listener is set on closes the screen.
 */
package pay;

import android.content.DialogInterface;

import com.welrorel.apps.wmcamera.alipay.H5PayActivity;

/**
 * The confirm button of the "missing pay URL" dialog: there is nothing to pay, so the screen
 * closes.
 */
public final class H5PayErrorDialogListener implements DialogInterface.OnClickListener {
    public final H5PayActivity activity;

    public H5PayErrorDialogListener(H5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
