/*
 * Static helpers shared across the app; the only state they hold is the shared executor and random
 * source. Messages to the user come in two forms: plain ones for the UI thread, and UI variants
 * that go through Activity.runOnUiThread so they can be called from any thread. The other helpers
 * read ids, sizes and the version from the Context they are given.
 */
package app.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide helpers: the background executor, messages to the user, ids and screen sizes.
 */
public final class AppUtils {
    /**
     * Runs the app's background work (SMS, login, the first-run asset copy) off the UI thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * A shared cryptographic random source for verification codes.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Toast.makeText needs a thread with a Looper, so call this from the UI thread; showToastUI is
     * the form for other threads.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Safe from any thread: the toast is shown on the UI thread.
     */
    public static void showToastUI(Activity activity, String message) {
        activity.runOnUiThread(() -> showToast(activity, message));
    }

    /**
     * A message dialog with a confirm button.
     */
    public static void Alert(Context context, String message) {
        // A null listener on the button only dismisses the dialog. The Context must be able to
        // show windows, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Alert from any thread.
     */
    public static void AlertUI(Activity activity, String message) {
        activity.runOnUiThread(() -> Alert(activity, message));
    }

    /**
     * Tells the user that a server call failed, with the HTTP status when there was a reply.
     */
    public static void ErrorResponse(Context context, VolleyError error) {
        Log.e("AppUtils", "server call failed", error);
        // networkResponse is null when no HTTP reply arrived, as on a timeout or with no
        // connection. The status is shown only when a server answered, so a 500 reply puts 500 in
        // the message.
        String message = error.networkResponse != null
                ? "网络错误（" + error.networkResponse.statusCode + "）"
                : "网络错误，请检查您的连接！";
        showToast(context, message);
    }

    /**
     * Clears an EditText's hint while it has the focus and puts it back when it loses it.
     */
    public static void setHintText(View view, boolean hasFocus) {
        if (!(view instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) view;
        if (hasFocus) {
            // The hint is parked in the view's tag and replaces any other tag value; a null hint
            // is not stored, so the tag keeps what it had.
            if (editText.getHint() != null) {
                editText.setTag(editText.getHint());
            }
            editText.setHint("");
        } else if (editText.getTag() instanceof CharSequence) {
            editText.setHint((CharSequence) editText.getTag());
        }
    }

    /**
     * A six-digit SMS verification code.
     */
    public static String GetVerifyCode() {
        // nextInt(1000000) yields 0 to 999999 and %06d pads to six digits, so 4821 becomes
        // "004821".
        return String.format("%06d", random.nextInt(1000000));
    }

    /**
     * The device's Android id, or a random id where the device has none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The random fallback is made on each call and not stored, so a device without an Android
        // id gets a new value every time.
        return androidId != null && !androidId.isEmpty() ? androidId : UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A new random user id of 16 hex digits.
     */
    public static String generateUserId() {
        // The 32 hex digits of a random UUID without dashes, cut to the first 16.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public static int getScreenWidth(Context context) {
        // In pixels, for the orientation that the current display metrics describe.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the display density and the cast truncates: 10 dp at
        // density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getPrivateFilesDirPath(Context context) {
        // The app-private internal storage, the same files/ root that MediaFileUtils copies assets
        // into.
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The version name and code, e.g. "1.0_1": it changes with each release.
     */
    public static String getAppVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer build number, so two builds that share a versionName
            // still give different texts.
            return info.versionName + "_" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
