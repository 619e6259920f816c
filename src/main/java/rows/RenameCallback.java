/*
 * Receives the trimmed new name and the template, already retitled with it.
 */
package rows;

import com.welrorel.apps.wmcamera.entity.ItemModel;

public interface RenameCallback {

    void onRenameClick(String newName, ItemModel item);
}
