/*
 * Receives the template whose delete button ModelEditClickListener handled.
 */
package rows;

import com.welrorel.apps.wmcamera.entity.ItemModel;

public interface DeleteCallback {

    void onDeleteClick(ItemModel item);
}
