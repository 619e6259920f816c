/*
 * Each instance is bound to one cell's template and an action code. A click hands that template to
 * the adapter's edit callback for 0, and to its delete callback for any other value. So a separate
 * instance is needed per cell and per button.
 */
package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * A template cell's edit (0) and delete (1) buttons.
 */
public final class ModelEditClickListener implements View.OnClickListener {
    public final ModelListAdapter adapter;
    public final ItemModel model;
    public final int action;

    public ModelEditClickListener(ModelListAdapter adapter, ItemModel model, int action) {
        this.adapter = adapter;
        this.model = model;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            adapter.editClickListener.onEditClick(model);
        } else {
            adapter.deleteListener.onDeleteClick(model);
        }
    }
}
