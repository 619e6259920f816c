/*
 * Static file helpers with two sides. The private side copies bundled asset folders into the app's
 * files directory, lists a category's JSON templates under files/json, and reads or draws brand
 * images under files/brand_logo. The shared side makes photo and video entries through MediaStore
 * on newer Android, or plain file paths in the public folders on older versions. The video entry
 * is held in static fields between createVideoFileDescriptor and getVideoFileUriAndPath, so those
 * two must be called in that order, and only one video is open at a time.
 */
package app.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;

import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's files: the bundled templates and logos copied into files/, the template list of a
 * category, brand images, and where photos and videos are saved.
 */
public final class MediaFileUtils {
    public static final String TAG = "MediaFileUtils";
    /**
     * The video entry that createVideoFileDescriptor made, kept open while the muxer writes.
     */
    private static Uri videoUri;
    /**
     * The open descriptor for videoUri. The FileDescriptor handed out stays usable only while this
     * is open, which is until the next createVideoFileDescriptor call closes it.
     */
    private static ParcelFileDescriptor videoDescriptor;

    /**
     * Copies the asset folder assetDir, with its subfolders, into files/filesSubdir, overwriting
     * files of the same name.
     */
    public static void copyAssetsToFiles(Context context, String assetDir, String filesSubdir) {
        AssetManager assets = context.getAssets();
        try {
            // An asset path that lists children is a folder; an empty or null list marks a file.
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                return;
            }
            File target = new File(context.getFilesDir(), filesSubdir);
            // Creates the target folder and any missing parents before the copy.
            target.mkdirs();
            for (String name : names) {
                String assetPath = assetDir + "/" + name;
                String[] children = assets.list(assetPath);
                // A child that lists entries is itself a folder and is copied by recursion into
                // the matching subfolder; with ("json", "json"), assets/json/cat/x.json lands in
                // files/json/cat/x.json.
                if (children != null && children.length > 0) {
                    copyAssetsToFiles(context, assetPath, filesSubdir + "/" + name);
                } else {
                    // A name may hold folders of its own where the asset manager lists a whole tree.
                    File file = new File(target, name);
                    file.getParentFile().mkdirs();
                    // FileOutputStream truncates an existing file, so a second run overwrites
                    // instead of appending; try-with-resources closes both streams even when the
                    // copy fails.
                    try (InputStream in = assets.open(assetPath);
                         OutputStream out = new FileOutputStream(file)) {
                        in.transferTo(out);
                    }
                }
            }
        } catch (IOException e) {
            // One failed entry ends the copy of the rest of this folder; a folder handled by a
            // recursive call has already caught its own failures.
            Log.e(TAG, "copy of assets/" + assetDir + " failed", e);
        }
    }

    /**
     * The templates of a category: one ItemModel per files/json/folder/*.json, by name.
     */
    public static List<ItemModel> listJsonFilesInFolder(Context context, String folder) {
        List<ItemModel> items = new ArrayList<>();
        // listFiles returns null when the folder does not exist or is not a directory, which gives
        // an empty list.
        File[] files = new File(context.getFilesDir(), "json" + File.separator + folder).listFiles();
        if (files == null) {
            return items;
        }
        // File sorts by path name, so the templates come out in name order: b.json, a.json and
        // notes.txt give a and then b.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".json")) {
                String name = getFileNameWithoutExt(file.getName());
                // The name without .json is passed as both of the first two ItemModel arguments.
                items.add(new ItemModel(name, name, folder));
            }
        }
        return items;
    }

    public static String getFileNameWithoutExt(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole: "a.b.json" gives "a.b", ".json" stays
        // ".json" and "logo" stays "logo".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * files/brand_logo/category/fileName, scaled to width; null when it cannot be read.
     */
    public static Bitmap getImageBitmap(Context context, String fileName, String category, int width) {
        File file = new File(context.getFilesDir(), "brand_logo" + File.separator + category + File.separator + fileName);
        // decodeFile returns null for a missing or unreadable file, and that null is passed on; a
        // width of 0 or less returns the image at its own size.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        // The height keeps the aspect ratio: 200×100 scaled to width 300 gives 150; Math.max keeps
        // at least one pixel for very flat images.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Draws a text brand (dark text on white) and saves it as files/brand_logo/category/fileName.
     */
    public static void createBrandTextBitmap(Context context, String text, String category, String fileName) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The text is measured at 64 px with 20 px of padding on each side: a text 300 px wide
        // makes a 340 px bitmap, and an empty text still gives 40.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)) + 40);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 40;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // ascent is negative, so a baseline of 20 - ascent puts the top of the text 20 px below
        // the edge.
        canvas.drawText(text, 20, 20 - metrics.ascent, paint);
        File dir = new File(context.getFilesDir(), "brand_logo" + File.separator + category);
        dir.mkdirs();
        // PNG is lossless, so the quality argument of 100 has no effect.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "brand image not saved", e);
        }
    }

    /**
     * Saves a photo as JPEG in the shared Pictures folder (Android 10 and later); null on failure.
     */
    public static Uri saveImageToMediaStore(Context context, Bitmap bitmap, String displayName) {
        ContentResolver resolver = context.getContentResolver();
        // RELATIVE_PATH puts the entry in Pictures; that column exists only on Android 10 and
        // later.
        Uri uri = insertMedia(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, displayName, "image/jpeg", Environment.DIRECTORY_PICTURES);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // A null stream or a failed compress removes the new entry, so no empty photo stays in
            // the gallery.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                resolver.delete(uri, null, null);
                return null;
            }
            return uri;
        } catch (IOException e) {
            Log.e(TAG, "photo not saved", e);
            resolver.delete(uri, null, null);
            return null;
        }
    }

    /**
     * A new entry of a MediaStore collection, in the shared folder given; null on failure.
     */
    private static Uri insertMedia(ContentResolver resolver, Uri collection, String displayName, String mimeType, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // insert returns null when the provider refuses the entry, and the callers treat that as
        // failure.
        return resolver.insert(collection, values);
    }

    /**
     * A new photo file in the shared Pictures folder (before Android 10).
     */
    public static String getImageFilePath(Context context) {
        // The path is only computed; no file is created.
        return newMediaFile(Environment.DIRECTORY_PICTURES, "IMG_", ".png");
    }

    /**
     * A new video file in the shared Movies folder (before Android 10).
     */
    public static String getVideoFilePath(Context context) {
        return newMediaFile(Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
    }

    private static String newMediaFile(String type, String prefix, String suffix) {
        // The public folder from the older storage API; mkdirs creates it when it is missing.
        File dir = Environment.getExternalStoragePublicDirectory(type);
        dir.mkdirs();
        // Names are IMG_ or VID_ plus yyyyMMdd_HHmmss in the device time zone, such as
        // IMG_20200808_180800.png, so two calls within one second get the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        return new File(dir, prefix + time + suffix).getAbsolutePath();
    }

    /**
     * Creates a video entry in the shared Movies folder (Android 10 and later) and opens it for
     * writing; null on failure.
     */
    public static FileDescriptor createVideoFileDescriptor(Context context, String displayName) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = insertMedia(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, displayName, "video/mp4", Environment.DIRECTORY_MOVIES);
        if (uri == null) {
            return null;
        }
        try {
            // Only one video descriptor is kept: the previous one is closed before the new entry
            // opens, which invalidates any FileDescriptor handed out for it.
            if (videoDescriptor != null) {
                videoDescriptor.close();
            }
            videoDescriptor = resolver.openFileDescriptor(uri, "rw");
        } catch (IOException e) {
            Log.e(TAG, "video not created", e);
            // The new entry is removed so a failed open leaves no empty video behind; the static
            // fields keep their earlier values.
            resolver.delete(uri, null, null);
            return null;
        }
        if (videoDescriptor == null) {
            return null;
        }
        // videoUri changes only after a successful open, so it names the last entry whose
        // descriptor was handed out.
        videoUri = uri;
        return videoDescriptor.getFileDescriptor();
    }

    /**
     * The uri and file path of the video entry that createVideoFileDescriptor made for
     * displayName; null when there is none.
     */
    public static Pair<Uri, String> getVideoFileUriAndPath(Context context, String displayName) {
        // Without an earlier successful createVideoFileDescriptor there is no entry to look up.
        if (videoUri == null) {
            return null;
        }
        // DATA holds the file path and DISPLAY_NAME the name; the column indexes 0 and 1 used
        // below follow this order.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME};
        // try-with-resources skips a null cursor, so a failed query reaches the null check instead
        // of throwing.
        try (android.database.Cursor cursor = context.getContentResolver().query(videoUri, projection, null, null, null)) {
            // The name check makes sure the remembered entry is the one the caller means; a
            // different name gives null even though an entry exists.
            if (cursor == null || !cursor.moveToFirst() || !displayName.equals(cursor.getString(1))) {
                return null;
            }
            return new Pair<>(videoUri, cursor.getString(0));
        }
    }
}
