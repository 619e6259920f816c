/*
 * A click is dispatched on the action code fixed at construction. Code 0 uploads through the
 * adapter itself, and any other value goes to the adapter's copy callback. No template is held
 * here: both actions rely on the adapter's stored selection.
 */
package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * A template cell's upload (0) and copy (1) buttons. Both act on the template stored in the
 * preferences, which selecting the cell has just set.
 */
public final class ModelActionClickListener implements View.OnClickListener {
    public final ModelListAdapter adapter;
    public final int action;

    public ModelActionClickListener(ModelListAdapter adapter, int action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            adapter.uploadSelectedTemplate();
        } else {
            adapter.copyClickListener.onCopyClick();
        }
    }
}
