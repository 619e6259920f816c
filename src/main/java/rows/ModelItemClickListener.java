package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * A tap on a template cell: the template becomes the active watermark.
 */
public final class ModelItemClickListener implements View.OnClickListener {

    public ModelItemClickListener(ModelListAdapter adapter, ItemModel model, int position) {
    }

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
