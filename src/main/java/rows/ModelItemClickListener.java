/*
 * Each instance is bound to one cell, with its template and the adapter position captured when it
 * was created. A tap marks that position selected in the adapter, then passes the template to the
 * adapter's item callback.
 */
package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * A tap on a template cell: the template becomes the active watermark.
 */
public final class ModelItemClickListener implements View.OnClickListener {
    public final ModelListAdapter adapter;
    public final ItemModel model;
    public final int position;

    public ModelItemClickListener(ModelListAdapter adapter, ItemModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row shows its buttons first, then the listener stores the choice.
        adapter.setSelectedPosition(position);
        adapter.itemClickListener.onItemClick(model);
    }
}
