package app.edit.ui;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

import java.util.List;

/**
 * Receives the full list of edit items so they can be stored.
 */
public interface SaveDataListener {

    void onSaveData(List<EditItemModel> items);
}
