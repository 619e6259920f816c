package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * A template cell's upload (0) and copy (1) buttons.
 */
public final class ModelActionClickListener implements View.OnClickListener {

    public ModelActionClickListener(ModelListAdapter adapter, int action) {
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
