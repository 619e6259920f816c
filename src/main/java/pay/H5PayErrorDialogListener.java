package pay;

import android.content.DialogInterface;

import com.welrorel.apps.wmcamera.alipay.H5PayActivity;

/**
 * The confirm button of the "missing pay URL" dialog.
 */
public final class H5PayErrorDialogListener implements DialogInterface.OnClickListener {

    public H5PayErrorDialogListener(H5PayActivity activity) {
        throw new UnsupportedOperationException("written with issue \"Account, membership, pay\"");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        throw new UnsupportedOperationException("written with issue \"Account, membership, pay\"");
    }
}
