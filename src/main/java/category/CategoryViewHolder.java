/*
 * Holds one category tab's TextView, found once when the holder is built, so rebinding it needs no
 * view lookup.
 */
package category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

/**
 * A logo category tab of the logo picker (item_category).
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView);
    }
}
