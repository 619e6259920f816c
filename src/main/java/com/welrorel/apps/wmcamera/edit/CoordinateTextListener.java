/*
 * Handles a format choice for a coordinate item and leaves the edit icon's visibility alone. The
 * format is stored on the item, the adapter's data is saved, and the text is rebuilt from the
 * shared latitude and longitude.
 */
package com.welrorel.apps.wmcamera.edit;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

import app.edit.ui.FormatSelectListener;
import app.image.AppConstants;
import app.image.CoordinateFormatter;

import java.text.ParseException;

import org.json.JSONException;

public final class CoordinateTextListener implements FormatSelectListener {
    public final EditItemAdapter.ViewHolder holder;
    public final EditItemModel item;

    public CoordinateTextListener(EditItemAdapter.ViewHolder holder, EditItemModel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onFormatSelected(String format) {
        this.item.setFormat(format);
        try {
            holder.adapter.saveData();
            String text = CoordinateFormatter.formatCoordinate(
                    AppConstants.latitude,
                    AppConstants.longitude,
                    this.item.getFormat()
            );
            holder.textView.setText(text);
        } catch (JSONException e) {
            // A JSON failure from the save is only printed, so the item keeps the new format but
            // its text is not redrawn.
            e.printStackTrace();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
