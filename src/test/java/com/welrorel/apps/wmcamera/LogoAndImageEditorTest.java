/*
 * Exercises the logo picker and the logo placement editor with real bitmaps, after copying the
 * template and brand logo assets into the files dir where both screens read them. The picker is
 * started with a "name" extra and an optional "from"; when from is EditImageActivity it returns
 * its choice as a result and finishes, otherwise it opens the editor for a result. The editor in
 * turn opens the picker with from set, takes the picked logo back in onActivityResult, and on save
 * returns category, file name and format. Several tests wait with Replies.await because the editor
 * builds its watermark bitmap off the main thread.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.edit.EditImageActivity;
import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.image.MediaFileUtils;

/**
 * Native graphics mode makes Bitmap compress and decode produce real pixels, which the gallery and
 * watermark checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoAndImageEditorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs everything posted to the main looper, including RecyclerView layout and binding.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LogoSelectActivity picker(String from) {
        // The "name" extra is passed through unchanged and comes back in every result, which the
        // tests check.
        Intent intent = new Intent().putExtra("name", "品牌图");
        if (from != null) {
            intent.putExtra("from", from);
        }
        return Robolectric.buildActivity(LogoSelectActivity.class, intent).setup().get();
    }

    private static View row(Activity activity, int list, int position) {
        // Idling first lets the recycler bind its rows; findViewHolderForAdapterPosition returns
        // null for an unbound position, and itemView would then throw.
        idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void copyAssets() {
        // Copies the json and brand_logo asset folders into same-named folders of the files dir;
        // watermarkOfATemplateShowingABrandWithoutTextIsMade edits one of the copies there.
        MediaFileUtils.copyAssetsToFiles(context, "json", "json");
        MediaFileUtils.copyAssetsToFiles(context, "brand_logo", "brand_logo");
    }

    @Test
    public void pickerBrowsesACategoryAndAPickedLogoOpensThePositionEditorOrReturnsToIt() {
        LogoSelectActivity picker = picker(null);
        // In the copied assets, category row 2 is 物业 and holds a single logo.
        row(picker, R.id.category_recycler, 2).performClick();
        assertEquals("物业", picker.selectedCategory);
        assertEquals(1, picker.logoNames.size());

        row(picker, R.id.image_recycler, 0).performClick();
        // Opened without "from", the picker starts the editor for a result, passing category, file
        // name and the default merge format.
        Intent editor = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("物业", editor.getStringExtra("category_name"));
        assertEquals("logo1.png", editor.getStringExtra("file_name"));
        assertEquals("merge", editor.getStringExtra("format"));

        // Opened from the editor, the same kind of tap returns the first logo of the default
        // category, 热门, instead of starting anything.
        LogoSelectActivity fromEditor = picker("EditImageActivity");
        row(fromEditor, R.id.image_recycler, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fromEditor).getResultCode());
        assertEquals("热门", shadowOf(fromEditor).getResultIntent().getStringExtra("category_name"));
        assertEquals("品牌图", shadowOf(fromEditor).getResultIntent().getStringExtra("name"));
        assertTrue(fromEditor.isFinishing());
    }

    @Test
    public void galleryImageIsSavedAndReturned() throws Exception {
        // A 16×16 PNG in the cache dir plays the gallery photo.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LogoSelectActivity picker = picker("EditImageActivity");
        picker.findViewById(R.id.ll_from_gallery).performClick();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Feeding the pick result back makes the picker copy the image into brand_logo/gallery
        // under the file name it returns; decoding the copy proves it is a valid image.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("gallery", result.getStringExtra("category_name"));
        assertEquals("品牌图", result.getStringExtra("name"));
        File saved = new File(context.getFilesDir(), "brand_logo/gallery/" + result.getStringExtra("file_name"));
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        assertTrue(picker.isFinishing());
    }

    private static void saveTextBrand(LogoSelectActivity picker, String text) {
        picker.findViewById(R.id.ll_input_text).performClick();
        // The text brand dialog is the latest dialog shown; idle lets the save's posted work
        // finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editBrandName)).setText(text);
        dialog.findViewById(R.id.btnSave).performClick();
        idle();
    }

    @Test
    public void textBrandOpensTheEditorOrReturnsToTheEditorWithItsName() throws Exception {
        LogoSelectActivity picker = picker(null);
        saveTextBrand(picker, "某某品牌");
        Intent editor = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("custom", editor.getStringExtra("category_name"));
        // A text brand is saved as a file under brand_logo/custom before the editor is opened with
        // it.
        assertTrue(new File(context.getFilesDir(), "brand_logo/custom/" + editor.getStringExtra("file_name")).isFile());

        // The editor is built from the intent the picker produced, and its exchange button opens a
        // picker whose intent carries the "from" that makes it return a result.
        EditImageActivity first = Robolectric.buildActivity(EditImageActivity.class, editor).setup().get();
        first.findViewById(R.id.ll_exchange_logo).performClick();
        Intent swap = shadowOf(first).getNextStartedActivityForResult().intent;
        LogoSelectActivity fromEditor = Robolectric.buildActivity(LogoSelectActivity.class, swap).setup().get();
        saveTextBrand(fromEditor, "另一品牌");
        assertTrue(fromEditor.isFinishing());
        Intent result = shadowOf(fromEditor).getResultIntent();
        assertEquals("品牌图", result.getStringExtra("name"));

        // Handing the picker's result code and intent to the editor must switch its file name and
        // load the new overlay bitmap.
        shadowOf(first).receiveResult(swap, shadowOf(fromEditor).getResultCode(), result);
        assertEquals(result.getStringExtra("file_name"), first.fileName);
        assertNotNull(first.overlayBitmap);
    }

    @Test
    public void positionEditorSwapsTheLogoPlacesItInEachPositionAndSavesTheResult() throws Exception {
        Intent intent = new Intent(context, EditImageActivity.class).putExtra("format", "merge")
                .putExtra("category_name", "热门").putExtra("file_name", "logo1.png").putExtra("name", "品牌图");
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // The watermark is made off the main thread, so the test waits for it before using the
        // menus.
        Replies.await(() -> editor.watermarkBitmap != null);

        editor.findViewById(R.id.ll_change_position).performClick();
        assertEquals(View.GONE, editor.mainMenu.getVisibility());
        assertEquals(View.VISIBLE, editor.changePositionMenu.getVisibility());
        // Buttons and expected formats are paired by index; the last press, merge, is the format
        // the save below returns.
        int[] buttons = {R.id.ll_left_top, R.id.ll_top_right, R.id.ll_right_bottom, R.id.ll_merge};
        String[] formats = {"top_left", "top_right", "bottom_right", "merge"};
        for (int i = 0; i < buttons.length; i++) {
            View button = editor.findViewById(buttons[i]);
            button.performClick();
            // Waits for the tapped layout to become the selected one before reading the format.
            Replies.await(() -> editor.selectedLayout == button);
            assertEquals(formats[i], editor.format);
        }

        // The shown bitmap is kept so the swap can be detected by identity, not by content.
        Bitmap shown = ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
        editor.findViewById(R.id.ll_exchange_logo).performClick();
        Intent swap = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("EditImageActivity", swap.getStringExtra("from"));
        shadowOf(editor).receiveResult(swap, Activity.RESULT_OK, new Intent().putExtra("category_name", "物业")
                .putExtra("file_name", "logo1.png").putExtra("name", "品牌图"));
        // Loading the new logo replaces the drawable's bitmap off the main thread; the wait ends
        // when it is a different object.
        Replies.await(() -> ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap() != shown);
        assertNotSame(shown, ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap());

        // Save returns the swapped-in category and file with the last chosen format, and finishes
        // the editor.
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("物业", result.getStringExtra("category_name"));
        assertEquals("logo1.png", result.getStringExtra("file_name"));
        assertEquals("merge", result.getStringExtra("format"));
        assertTrue(editor.isFinishing());
    }

    private EditImageActivity brandEditor() {
        Intent intent = new Intent(context, EditImageActivity.class).putExtra("format", "merge")
                .putExtra("category_name", "热门").putExtra("file_name", "logo1.png").putExtra("name", "品牌图");
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    @Test
    public void editorOfAnActiveTemplateThatIsGoneStillMakesAWatermark() {
        // The active menu and template are set in preferences before the editor opens; the test
        // passes only if a watermark bitmap is still made.
        context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit()
                .putString("menu_name", "考勤打卡").putString("watermark_json_file_name", "外勤打卡").commit();
        EditImageActivity editor = brandEditor();
        Replies.await(() -> editor.watermarkBitmap != null);
    }

    @Test
    public void watermarkOfATemplateShowingABrandWithoutTextIsMade() throws Exception {
        // Edits the copied template on disk before the editor reads it: the fifth item loses its
        // text and is made visible.
        File file = new File(context.getFilesDir(), "json/考勤打卡/上班打卡.json");
        JSONObject template = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONObject brand = template.getJSONArray("items").getJSONObject(4);
        brand.remove("text");
        brand.put("enable_visible", true);
        Files.write(file.toPath(), template.toString().getBytes(StandardCharsets.UTF_8));

        EditImageActivity editor = brandEditor();
        Replies.await(() -> editor.watermarkBitmap != null);
    }
}
