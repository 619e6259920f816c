/*
 * Handles a format choice by storing it on the item and saving the adapter's data. It then sets
 * the item's text to what EditItemAdapter.getWeatherText returns for that format and shows the
 * edit icon.
 */
package com.welrorel.apps.wmcamera.edit;

import android.view.View;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

import app.edit.ui.OnFormatSelectedListener;

import java.text.ParseException;

import org.json.JSONException;

public final class FormatLabelListener implements OnFormatSelectedListener {
    public final EditItemAdapter.ViewHolder holder;
    public final EditItemModel item;

    public FormatLabelListener(EditItemAdapter.ViewHolder holder, EditItemModel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onFormatSelected(String format) {
        this.item.setFormat(format);
        try {
            holder.adapter.saveData();
            // The format argument is passed directly; the item holds the same value after
            // setFormat above.
            String newText = EditItemAdapter.getWeatherText(holder.adapter, format);
            holder.textView.setText(newText);
            holder.editIcon.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // A JSON failure from saveData is only printed, leaving the text and icon unchanged.
            e.printStackTrace();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
