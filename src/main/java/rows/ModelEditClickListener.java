package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * A template cell's edit (0) and delete (1) buttons.
 */
public final class ModelEditClickListener implements View.OnClickListener {

    public ModelEditClickListener(ModelListAdapter adapter, ItemModel model, int action) {
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
