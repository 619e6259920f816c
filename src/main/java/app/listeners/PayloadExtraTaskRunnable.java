/*
 * Packs several unrelated jobs into one Runnable, picked by taskType, with two untyped arguments.
 * Case 0 sends a login code by SMS, 1 reads a template's isSystem flag, 2 reports a failed check,
 * and 7 focuses an edit field and opens the keyboard. Case 8 reports a successful upload, and
 * every other value reports a failed one.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.welrorel.apps.wmcamera.LoginActivity;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.json.JSONObject;

import rows.EditTextHolder;
import rows.UploadCallback;
import app.image.AppUtils;
import app.sms.SmsSender;

/**
 * Runs one of several small jobs, chosen by taskType. The types of payload and extra depend on
 * taskType and are cast without checks, so the caller must pair them correctly.
 */
public final class PayloadExtraTaskRunnable implements Runnable {

    public final int taskType;
    public final Object payload;
    public final Object extra;

    public PayloadExtraTaskRunnable(int taskType, Object payload, Object extra) {
        this.taskType = taskType;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: // 运行发送验证码短信的任务
                SendSmsClickListener sendSmsListener = (SendSmsClickListener) payload;
                String phoneNumber = (String) extra;
                LoginActivity loginActivity = sendSmsListener.activity;
                try {
                    String signName = "两江科技";
                    // 验证码
                    String templateCode = "SMS_484735087";
                    // The code is stored on the activity before sending, so LoginActivity holds
                    // the new code even when the send throws.
                    loginActivity.verifyCode = AppUtils.GetVerifyCode();
                    SmsSender.sendSms(phoneNumber, signName, templateCode, loginActivity.verifyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(loginActivity.logTag, "验证码发送失败", e);
                    AppUtils.showToastUI(loginActivity, "验证码发送失败");
                }
                break;

            case 1: // 运行检查模板状态的任务
                File jsonFile = (File) payload;
                TemplateCheckCallback callback = (TemplateCheckCallback) extra;
                try {
                    if (!jsonFile.exists()) {
                        throw new FileNotFoundException("模板文件不存在");
                    }
                    // new String decodes the file with the platform's default charset.
                    String content = new String(Files.readAllBytes(jsonFile.toPath()));
                    JSONObject json = new JSONObject(content);
                    // A template without isSystem counts as not being a system template.
                    boolean isSystem = json.optBoolean("isSystem", false);
                    callback.onCheckComplete(isSystem);
                } catch (Exception e) {
                    callback.onError(e);
                }
                break;
            case 8: // 运行上传模板成功的任务
                UploadCallback uploadCallbackSuccess = (UploadCallback) payload;
                String result = (String) extra;
                AppUtils.showToast(uploadCallbackSuccess.adapter.context, "上传成功！");
                Log.d("Upload", "Response: " + result);
                break;

            // The default sits in the middle, but Java still takes it only for values that match
            // no case, such as 3, 4, 5, 6 or 9.
            default: // 运行上传模板失败的任务
                UploadCallback uploadCallbackError = (UploadCallback) payload;
                Exception error = (Exception) extra;
                AppUtils.showToast(uploadCallbackError.adapter.context, "上传失败！");
                Log.e("Upload", "Error: ", error);
                break;

            case 2: // 运行检查模板状态失败的任务
                TemplateCheckCallbackImpl deleteTemplateCallback = (TemplateCheckCallbackImpl) payload;
                Exception checkError = (Exception) extra;

                AppUtils.showToast(deleteTemplateCallback.activity, "模板状态检查失败");
                Log.e("DeleteTemplate", "Error checking template", checkError);
                break;

            case 7:
                ModelListAdapter modelListAdapter =(ModelListAdapter) payload;
                EditTextHolder holder = (EditTextHolder) extra;
                // Focus is requested first because the input method shows only for the view that
                // has focus.
                holder.editText.requestFocus();
                ((InputMethodManager) modelListAdapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(holder.editText, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }
}
