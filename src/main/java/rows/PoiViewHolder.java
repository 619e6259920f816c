/*
 * Finds the name and address text views once, in the constructor. The holder only keeps these
 * views; the list's adapter fills them in.
 */
package rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

/**
 * A place of the location list (item_poi): its name and address.
 */
public final class PoiViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView addressView;

    public PoiViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.poi_name);
        addressView = itemView.findViewById(R.id.poi_address);
    }
}
