/*
 * Keeps the mode label's text view, found once in the constructor. bind sets the text and the
 * selected state together, so a recycled row loses the previous entry's highlight whenever it is
 * bound again.
 */
package rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

/**
 * A capture-mode entry of the mode menu (item_nav_menu).
 */
public final class NavMenuViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public NavMenuViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.nav_menu);
    }

    /**
     * The selected state picks the entry's highlighted look.
     */
    public void bind(String label, boolean selected) {
        textView.setText(label);
        textView.setSelected(selected);
    }
}
