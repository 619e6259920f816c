package app.image;

import android.content.Context;

/**
 * Uploads a template, "category/name.json" under files/json, to the server.
 */
public final class TemplateUploader {

    public static void uploadTemplate(Context context, String templatePath) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
