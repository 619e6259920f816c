package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * Commits a template's new name when its field loses the focus.
 */
public final class ModelFocusChangeListener implements View.OnFocusChangeListener {

    public ModelFocusChangeListener(ModelListAdapter adapter, EditTextHolder holder, ItemModel model) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
