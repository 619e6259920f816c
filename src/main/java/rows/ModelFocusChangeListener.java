/*
 * Runs the keyboard action's commitRename when the rename field loses focus; gaining focus does
 * nothing. commitRename checks and clears the editing flag, so a focus loss after Done does not
 * commit the name a second time.
 */
package rows;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * Commits a template's new name when its field loses the focus.
 */
public final class ModelFocusChangeListener implements View.OnFocusChangeListener {
    public final ModelListAdapter adapter;
    public final EditTextHolder holder;
    public final ItemModel model;

    public ModelFocusChangeListener(ModelListAdapter adapter, EditTextHolder holder, ItemModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ModelEditorActionListener.commitRename(adapter, holder, model);
        }
    }
}
