/*
 * Keeps an item's text in step with its text field. After every change, the whole field content
 * replaces the item's text and the adapter's data is saved, so each keystroke triggers a save.
 */
package com.welrorel.apps.wmcamera.edit;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrorel.apps.wmcamera.entity.EditItemModel;

import java.text.ParseException;

import org.json.JSONException;

public final class EditTextWatcher implements TextWatcher {
    public final EditItemAdapter.ViewHolder holder;
    public final EditItemModel item;

    public EditTextWatcher(EditItemAdapter.ViewHolder holder, EditItemModel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // This reads holder.textEdit directly rather than the Editable argument.
        this.item.setText(holder.textEdit.getText().toString());
        try {
            holder.adapter.saveData();
        } catch (JSONException | ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
