/*
 * Routes a click to one of three jobs chosen by the action code fixed at construction. Codes 0 and
 * 1 disable the tapped button and hand a batch generate or upload task to the main screen's
 * executor. Any other code turns the text typed into a brand dialog into an image and opens the
 * editor with it. The host activity, view and text-or-dialog fields are cast per case, so each
 * caller must pass the types its code expects.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.edit.EditImageActivity;
import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.image.MediaFileUtils;

/**
 * textOrDialog is a TextView for actions 0 and 1 and the dialog for the default action. The view is a
 * Button for 0 and 1 and the dialog content for the default.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final AppCompatActivity activity;
    public final View view;
    /**
     * Typed only as KeyEvent.Callback because both TextView and Dialog implement it; each case
     * casts it to the one it needs.
     */
    public final KeyEvent.Callback textOrDialog;

    public ActionClickListener(AppCompatActivity activity, View view, KeyEvent.Callback textOrDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.view = view;
        this.textOrDialog = textOrDialog;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback textOrDialog = this.textOrDialog;
        View targetView = this.view;
        AppCompatActivity host = this.activity;
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) host;
                Button button = (Button) targetView;
                // Disabled before the task is queued so further taps cannot submit a second run
                // while the first is pending; the button is passed into the task.
                button.setEnabled(false);
                GenerateAllTask task = new GenerateAllTask(mainActivity, (TextView) textOrDialog, button);
                // The task runs on the activity's shared executor, so onClick returns at once.
                mainActivity.executor.execute(task);
                break;
            case 1:
                MainActivity activity = (MainActivity) host;
                Button uploadButton = (Button) targetView;
                uploadButton.setEnabled(false);
                UploadAllTask uploadTask = new UploadAllTask(activity, (TextView) textOrDialog, uploadButton);
                activity.executor.execute(uploadTask);
                break;
            default:
                LogoSelectActivity logoSelectActivity = (LogoSelectActivity) host;
                // In the default case the stored view is the dialog's content, so the brand field
                // is looked up inside it rather than in the activity layout.
                EditText editText = targetView.findViewById(R.id.editBrandName);
                // The name carries a timestamp to the second, so two brands made within the same
                // second get the same file name.
                String fileName = "brand_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
                // The bitmap is written under the custom category before the intent is built,
                // since the editor is told to open it by category and file name.
                MediaFileUtils.createBrandTextBitmap(logoSelectActivity, editText.getText().toString(), "custom", fileName);
                Intent intent = new Intent(logoSelectActivity, EditImageActivity.class);
                intent.putExtra("category_name", "custom");
                intent.putExtra("file_name", fileName);
                intent.putExtra("name", logoSelectActivity.brandName);
                intent.putExtra("format", "merge");
                // Opened from an editor, the picker hands the brand straight back to it, as a picked
                // logo or gallery image does; a second editor's result would lack "name".
                if ("EditImageActivity".equals(logoSelectActivity.from)) {
                    logoSelectActivity.setResult(AppCompatActivity.RESULT_OK, intent);
                    logoSelectActivity.finish();
                    ((Dialog) textOrDialog).dismiss();
                    break;
                }
                // Otherwise the editor is started for a result with request code 1001, and the
                // picker stays open beneath it.
                logoSelectActivity.startActivityForResult(intent, 1001);
                ((Dialog) textOrDialog).dismiss();
                break;
        }
    }
}
