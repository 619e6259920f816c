/*
 * Binds format rows for a ListView, where each row shows a format name, an example text and a
 * checkmark on the checked row. The row count comes from objects, while the shown texts come from
 * formatNames and exampleTexts at the same position.
 */
package app.edit.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrorel.apps.wmcamera.R;

public final class FormatListAdapter extends ArrayAdapter {

    /**
     * The checked position of this list decides the checkmark, and it is read again each time a
     * row is bound.
     */
    private final ListView listView;
    private final String[] exampleTexts;

    private final String[] formatNames;

    public FormatListAdapter(@NonNull final Context context, final int resource, final int textViewResourceId, @NonNull final String[] objects, final String[] formatNames, final String[] exampleTexts, final ListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.formatNames = formatNames;
        this.exampleTexts = exampleTexts;
        this.listView = listView;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        // super.getView inflates or reuses the row and fills textViewResourceId from objects.
        // format_text and example_text are then set from the parallel arrays, which need at least
        // as many entries as objects.
        final View view = super.getView(position, convertView, parent);

        final TextView formatText = view.findViewById(R.id.format_text);
        final TextView exampleText = view.findViewById(R.id.example_text);
        final ImageView ivChecked = view.findViewById(R.id.iv_checked);

        formatText.setText(this.formatNames[position]);
        exampleText.setText(this.exampleTexts[position]);

        // Both branches are needed because a recycled row may still show an old checkmark.
        // INVISIBLE keeps the icon's space so row layout does not shift.
        if (position == this.listView.getCheckedItemPosition()) {
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            ivChecked.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
