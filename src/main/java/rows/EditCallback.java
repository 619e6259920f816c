/*
 * Receives the template whose edit button ModelEditClickListener handled.
 */
package rows;

import com.welrorel.apps.wmcamera.entity.ItemModel;

public interface EditCallback {

    void onEditClick(ItemModel item);
}
