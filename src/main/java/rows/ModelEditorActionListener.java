/*
 * Handles the keyboard's Done action, or a hardware Enter key-down, on a template's rename field,
 * then runs commitRename. ModelFocusChangeListener calls the same method when the field loses
 * focus. The model's editing flag is the state the two share: commitRename clears it first, so
 * whichever listener runs second returns at once.
 */
package rows;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

/**
 * Commits a template's new name from the keyboard's action key.
 */
public final class ModelEditorActionListener implements TextView.OnEditorActionListener {
    public final ModelListAdapter adapter;
    public final EditTextHolder holder;
    public final ItemModel model;

    public ModelEditorActionListener(ModelListAdapter adapter, EditTextHolder holder, ItemModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null unless a key triggered the action. Checking ACTION_DOWN keeps the
        // matching key-up from counting as a second commit.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            // Returning false leaves other actions, such as Next, to the field's default handling.
            return false;
        }
        commitRename(adapter, holder, model);
        return true;
    }

    /**
     * Leaves editing and hands a new, non-empty name to the rename listener; an empty or unchanged
     * name only restores the title. Runs once per edit, though the action key is followed by a
     * loss of focus.
     */
    static void commitRename(ModelListAdapter adapter, EditTextHolder holder, ItemModel model) {
        if (!model.isEditing()) {
            return;
        }
        // Cleared before anything else, so the focus loss that follows the action key returns at
        // the guard above.
        model.setEditing(false);
        ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(holder.editText.getWindowToken(), 0);
        String newName = holder.editText.getText().toString().trim();
        if (newName.isEmpty() || newName.equals(model.getJsonTemplate())) {
            // Rebinding the row lets the adapter redraw it with the editing flag now cleared,
            // which brings the title back.
            adapter.notifyItemChanged(adapter.models.indexOf(model));
            return;
        }
        // The title is set before the callback runs, so the rename listener already sees the
        // renamed model.
        model.setTitle(newName);
        adapter.renameListener.onRenameClick(newName, model);
    }
}
