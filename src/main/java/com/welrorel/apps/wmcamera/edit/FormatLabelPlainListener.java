/*
 * Responds to a format choice by storing the format on the item and saving the adapter's data. It
 * then sets the item's text to EditItemAdapter.getWeatherText for that format and makes the edit
 * icon visible.
 */
package com.welrorel.apps.wmcamera.edit;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

import app.edit.ui.OnFormatSelectedListener;

import java.text.ParseException;

import org.json.JSONException;

public final class FormatLabelPlainListener implements OnFormatSelectedListener {
    public final EditItemAdapter.ViewHolder holder;
    public final EditItemModel item;

    public FormatLabelPlainListener(EditItemAdapter.ViewHolder holder, EditItemModel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onFormatSelected(String format) {
        this.item.setFormat(format);
        try {
            holder.adapter.saveData();
            // The text uses the chosen format argument, which matches what setFormat just stored.
            String newText = EditItemAdapter.getWeatherText(holder.adapter, format);
            holder.textView.setText(newText);
            holder.editIcon.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // If saveData throws a JSON failure it is only printed, so neither view is updated.
            e.printStackTrace();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
