package rows;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * Commits a template's new name from the keyboard's action key.
 */
public final class ModelEditorActionListener implements TextView.OnEditorActionListener {

    public ModelEditorActionListener(ModelListAdapter adapter, EditTextHolder holder, ItemModel model) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
