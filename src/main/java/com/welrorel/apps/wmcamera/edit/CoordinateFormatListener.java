/*
 * Handles a format choice for a coordinate item. It stores the format on the item, saves the
 * adapter's data, redraws the item's text from the shared latitude and longitude in that format,
 * and shows the edit icon. A JSON failure is only printed and skips the redraw, while a parse
 * failure is rethrown unchecked.
 */
package com.welrorel.apps.wmcamera.edit;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

import app.edit.ui.FormatSelectListener;
import app.image.AppConstants;
import app.image.CoordinateFormatter;

import java.text.ParseException;

import org.json.JSONException;

public final class CoordinateFormatListener implements FormatSelectListener {
    public final EditItemAdapter.ViewHolder holder;
    public final EditItemModel item;

    public CoordinateFormatListener(EditItemAdapter.ViewHolder holder, EditItemModel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onFormatSelected(String format) {
        this.item.setFormat(format);
        try {
            holder.adapter.saveData();
            // The text is built from item.getFormat() right after setFormat, so it reflects the
            // format just chosen.
            String text = CoordinateFormatter.formatCoordinate(
                AppConstants.latitude,
                AppConstants.longitude,
                this.item.getFormat()
            );
            holder.textView.setText(text);
            holder.editIcon.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
