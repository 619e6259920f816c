/*
 * Binds rows for a format picker list, giving each row a name, an example and a checkmark. Rows
 * are counted from objects but labelled from formatNames and exampleTexts by position. The
 * checkmark appears on the row the given ListView reports as checked.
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

public final class FormatPreviewAdapter extends ArrayAdapter {

    private final ListView listView;

    private final String[] formatNames;

    private final String[] exampleTexts;

    public FormatPreviewAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull String[] objects, String[] formatNames, String[] exampleTexts, final ListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.formatNames = formatNames;
        this.exampleTexts = exampleTexts;
        this.listView = listView;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        // The row comes from ArrayAdapter, which fills textViewResourceId from objects. Both
        // parallel arrays are then indexed by the same position, so neither may be shorter than
        // objects.
        final View view = super.getView(position, convertView, parent);

        final TextView formatText = view.findViewById(R.id.format_text);
        final TextView exampleText = view.findViewById(R.id.example_text);
        final ImageView indicatorView = view.findViewById(R.id.iv_checked);

        formatText.setText(this.formatNames[position]);
        exampleText.setText(this.exampleTexts[position]);

        // The checked position is read when the row is bound. Setting visibility in both branches
        // clears a stale mark on recycled views.
        if (position == this.listView.getCheckedItemPosition()) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
