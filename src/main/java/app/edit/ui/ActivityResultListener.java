/*
 * Receives an activity result's request code, result code and returned intent; implementations may
 * throw JSON or parse errors.
 */
package app.edit.ui;

import android.content.Intent;

import org.json.JSONException;

import java.text.ParseException;

public interface ActivityResultListener {

    void onActivityResult(final int requestCode, final int resultCode, final Intent intent) throws JSONException, ParseException;
}
