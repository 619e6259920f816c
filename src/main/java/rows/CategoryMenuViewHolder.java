/*
 * Looks up the tab's text view once, in the constructor, so binding a recycled row can set the
 * label without searching the layout again.
 */
package rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

/**
 * A category tab of the template list (item_menu_button).
 */
public final class CategoryMenuViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public CategoryMenuViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_menu_item);
    }
}
