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
 * callback is a TextView for actions 0 and 1 and the dialog for the default action. The view is a
 * Button for 0 and 1 and the dialog content for the default.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final AppCompatActivity activity;
    public final View view;
    public final KeyEvent.Callback callback;

    public ActionClickListener(AppCompatActivity activity, View view, KeyEvent.Callback callback, int action) {
        this.action = action;
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.callback;
        View mirrorView = this.view;
        AppCompatActivity host = this.activity;
        switch (action) {
            case 0:
                MainActivity activity1 = (MainActivity) host;
                Button button = (Button) mirrorView;
                // The button is disabled before the task is queued, so repeated taps cannot queue
                // a second task while one is pending. The task gets the button as well.
                button.setEnabled(false);
                GenerateAllTask task = new GenerateAllTask(activity1, (TextView) callback, button);
                activity1.executor.execute(task);
                break;
            case 1:
                MainActivity activity = (MainActivity) host;
                Button uploadButton = (Button) mirrorView;
                uploadButton.setEnabled(false);
                UploadAllTask uploadTask = new UploadAllTask(activity, (TextView) callback, uploadButton);
                activity.executor.execute(uploadTask);
                break;
            default:
                LogoSelectActivity logoSelectActivity = (LogoSelectActivity) host;
                EditText editText = (EditText) mirrorView.findViewById(R.id.editBrandName);
                // The name has one-second precision. Two brand images made within the same second
                // get the same file name.
                String fileName = "brand_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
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
                    ((Dialog) callback).dismiss();
                    break;
                }
                // The result returns to LogoSelectActivity under request code 1001, so its result
                // handler must check that code.
                logoSelectActivity.startActivityForResult(intent, 1001);
                Dialog textDialog = (Dialog) callback;
                textDialog.dismiss();
                break;
        }
    }
}
