/*
 * Receives the edit item models to save; implementations may throw JSON or parse errors.
 */
package app.edit.ui;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

import org.json.JSONException;

import java.text.ParseException;
import java.util.List;

public interface SaveDataListener {

    void onSaveData(List<EditItemModel> items) throws JSONException, ParseException;
}
