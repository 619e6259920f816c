/*
 * Looks up a template cell's three views once, in the constructor. The adapter and both rename
 * listeners share this holder. ModelEditorActionListener and ModelFocusChangeListener read the new
 * name from editText and use its window token to hide the keyboard.
 */
package rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

/**
 * A template cell of the template list (item_container): the preview container, the title, and
 * the field that replaces the title while the template is renamed.
 */
public final class EditTextHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;
    public final TextView titleView;
    public final EditText editText;

    public EditTextHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        titleView = itemView.findViewById(R.id.tv_title);
        editText = itemView.findViewById(R.id.editTitle);
    }
}
