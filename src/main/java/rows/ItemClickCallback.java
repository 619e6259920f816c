/*
 * Receives the tapped template after ModelItemClickListener has updated the adapter's selection.
 */
package rows;

import com.welrorel.apps.wmcamera.entity.ItemModel;

public interface ItemClickCallback {

    void onItemClick(ItemModel item);
}
