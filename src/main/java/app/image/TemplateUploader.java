/*
 * Uploads a template by chaining steps. The JSON upload is built first, then either runs alone or
 * is handed to the title image's upload as the step to run next, so the JSON goes only after the
 * image. One LogUploadListener hears both steps, and titleImage parses the template to find which
 * image file, if any, must go first.
 */
package app.image;

import android.content.Context;

import com.welrorel.apps.wmcamera.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Uploads a template, "category/name.json" under files/json, to the server. A template with a
 * visible title image ("标题图", text "category/file" under files/brand_logo) sends that image
 * first and its JSON only once the image is stored. The outcome is logged.
 */
public final class TemplateUploader {

    public static void uploadTemplate(Context context, String templatePath) {
        // For templatePath "考勤打卡/上班打卡.json" this is files/json/考勤打卡/上班打卡.json in app storage.
        File json = new File(context.getFilesDir(), "json" + File.separator + templatePath);
        // Joined as ModelListAdapter joins them.
        String url = context.getString(R.string.server_url) + "/" + context.getString(R.string.upload_url);
        LogUploadListener log = new LogUploadListener();
        // Built before the image check so it can be passed in as the step that follows the image
        // upload.
        UploadTask sendJson = new UploadTask(context, json, url, log);
        File titleImage = titleImage(context, json);
        if (titleImage == null) {
            sendJson.run();
        } else {
            new FileUploadTask(context, titleImage, url, sendJson, log, 0).run();
        }
    }

    /**
     * The file of the template's visible 标题图, or null when it has none or the template cannot
     * be read.
     */
    static File titleImage(Context context, File json) {
        String content = WatermarkRenderer.loadJSONFiles(json);
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            JSONArray items = new JSONObject(content).getJSONArray("items");
            // Only the first item that is named 标题图, is visible and has a "/" in its text counts;
            // if that image file is missing the result is null, and later items are not checked.
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String text = item.optString("text");
                if ("标题图".equals(item.optString("name")) && item.optBoolean("enable_visible") && text.contains("/")) {
                    File image = new File(context.getFilesDir(), "brand_logo" + File.separator + text);
                    return image.isFile() ? image : null;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing "items" array means no image, so the JSON is sent on its
            // own.
            return null;
        }
        return null;
    }
}
