/*
 * Drives the watermark template list and editor in MainActivity on a tall screen with native
 * graphics, working on the files the app copies into its files directory. @Before starts a fresh
 * MainActivity, grants camera and location, and marks the camera active. It then waits for the
 * per-version copy flag, so each test begins from the copied assets. The helpers click views and
 * idle the main looper, because rows are bound late and many results are posted. Results are
 * checked on disk under json/, template_images/ and the server's uploads folder, and through
 * activity fields, preferences and toasts.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.image.AppConstants;
import app.image.AppUtils;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class TemplateListTest {
    private MainActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String path) {
        return new File(activity.getFilesDir(), path);
    }

    private JSONArray items(String path) throws Exception {
        // Reads a template file as UTF-8 and returns its items array. It throws when the file is
        // missing or lacks that array, so a broken save fails the test instead of passing quietly.
        return new JSONObject(new String(Files.readAllBytes(file("json/" + path).toPath()), StandardCharsets.UTF_8))
                .getJSONArray("items");
    }

    private View row(int list, int position) {
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // pass only positions on screen; the 400x900 dp qualifier leaves room for the rows used
        // here.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Opens the list from the camera screen, then the category at the given index. */
    private void openCategory(int index) {
        click(R.id.ll_watermark);
        row(R.id.recyclerViewCategoryMenu, index).performClick();
        idle();
    }

    /** Selects a template of the open list and taps one of its buttons. */
    private void tapButton(int position, int button) {
        row(R.id.recyclerViewWMModelList, position).performClick();
        // The row is looked up again after the idle so that the button tapped belongs to the view
        // now bound to the selected template.
        row(R.id.recyclerViewWMModelList, position).findViewById(button).performClick();
        idle();
    }

    private void createTemplate(String name, int style) {
        ((Spinner) activity.findViewById(R.id.spinnerTemplateOptions)).setSelection(style);
        // Idling lets the spinner's new selection reach its listener before the name is typed and
        // add is clicked.
        idle();
        ((EditText) activity.findViewById(R.id.edit_template_name)).setText(name);
        click(R.id.button_add_template);
    }

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @Before
    public void startAndCopyAssets() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Set by hand after setup; code reached later that reads the flag sees it as true.
        activity.isCameraActive = true;
        // The copy flag is keyed by the app version, so each version copies once; await returns as
        // soon as the stored boolean reads true.
        String flag = "copy_json_template_flag_" + AppUtils.getAppVersionInfo(activity);
        Replies.await(() -> activity.prefs.getBoolean(flag, false));
    }

    @Test
    public void firstRunCopiesTheAssetsOncePerVersion() throws Exception {
        assertTrue(file("json/模板.json").isFile());
        // The shipped attendance template has five items, and several tests below count from this
        // number.
        assertEquals(5, items("考勤打卡/上班打卡.json").length());
        assertTrue(file("brand_logo/热门/logo1.png").isFile());

        // The file is overwritten, then a second MainActivity is started and awaitTaskOf waits for
        // the next background task to finish. Finding the {} still there shows that a set flag
        // skips the copy.
        Files.write(file("json/考勤打卡/上班打卡.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Replies.awaitTaskOf(() -> Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals("{}", new String(Files.readAllBytes(file("json/考勤打卡/上班打卡.json").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void listOpensOnMyTemplatesSwitchesCategoryAndSelectsTheActiveWatermark() {
        click(R.id.ll_watermark);
        assertEquals(View.VISIBLE, activity.bottomWmList.getVisibility());
        // The list opens on the first category, where the add-template row stays invisible;
        // switching to the second category shows it.
        assertEquals("我的", activity.currentMenuName);
        assertEquals(View.INVISIBLE, activity.addTemplateLayout.getVisibility());

        row(R.id.recyclerViewCategoryMenu, 1).performClick();
        idle();
        assertEquals("考勤打卡", activity.currentMenuName);
        assertEquals(View.VISIBLE, activity.addTemplateLayout.getVisibility());
        assertEquals(1, activity.templateList.size());

        // reset_watermark is a static flag, so it is cleared first to make the true value below
        // come from this click.
        AppConstants.reset_watermark = false;
        row(R.id.recyclerViewWMModelList, 0).performClick();
        idle();
        // Selecting a template stores its category and file name as the active watermark and shows
        // the row's edit button.
        assertEquals("考勤打卡", activity.prefs.getString("menu_name", ""));
        assertEquals("上班打卡", activity.prefs.getString("watermark_json_file_name", ""));
        assertTrue(AppConstants.reset_watermark);
        assertEquals(View.VISIBLE, row(R.id.recyclerViewWMModelList, 0).findViewById(R.id.editButton).getVisibility());
    }

    @Test
    public void createRefusesAnEmptyNameNoStyleAndAnExistingNameThenOpensTheNewTemplate() throws Exception {
        openCategory(1);
        // Spinner position 0 gives the missing-style toast and position 2 the text-title style,
        // and a name already present in the category is refused.
        createTemplate("", 1);
        assertEquals("请输入模板名称！", ShadowToast.getTextOfLatestToast());
        createTemplate("外勤", 0);
        assertEquals("请选择模板样式！", ShadowToast.getTextOfLatestToast());
        createTemplate("上班打卡", 2);
        assertEquals("该名字的模板已存在，请换一个模板名字！", ShadowToast.getTextOfLatestToast());

        // A successful create writes json/考勤打卡/外勤.json with category and template fields and opens
        // the editor on it with seven rows.
        createTemplate("外勤", 2);
        assertEquals("模板创建成功！", ShadowToast.getTextOfLatestToast());
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file("json/考勤打卡/外勤.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("考勤打卡", json.getString("category"));
        assertEquals("文字标题模板", json.getString("template"));
        assertEquals(View.VISIBLE, activity.editTemplateDialog.getVisibility());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recyclerViewWMEdit)).getAdapter().getItemCount());
    }

    @Test
    public void editorManagesAddsSavesDeletesCheckedRowsAndRemakesThePreviewOnClose() throws Exception {
        openCategory(1);
        tapButton(0, R.id.editButton);
        assertEquals(View.VISIBLE, activity.editTemplateDialog.getVisibility());
        assertEquals(View.GONE, activity.bottomWmList.getVisibility());
        assertEquals("上班打卡", ((TextView) activity.findViewById(R.id.tv_edit_template_title)).getText().toString());

        // Manage mode renames the button, shows delete and puts a checkbox on each row.
        click(R.id.manageButton);
        assertEquals("完成", ((TextView) activity.findViewById(R.id.manageButton)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDeleteButton).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.recyclerViewWMEdit, 0).findViewById(R.id.check_box_item).getVisibility());

        // Add then save takes the file from five items to six, both in the category folder and in
        // the matching file under 我的.
        click(R.id.tvAddButton);
        click(R.id.tvSaveButton);
        assertEquals(6, items("考勤打卡/上班打卡.json").length());
        assertEquals(6, items("我的/上班打卡.json").length());

        // Checking the new sixth row and deleting writes the file and updates the adapter right
        // away, back to five.
        row(R.id.recyclerViewWMEdit, 5).findViewById(R.id.check_box_item).performClick();
        click(R.id.tvDeleteButton);
        assertEquals(5, items("考勤打卡/上班打卡.json").length());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerViewWMEdit)).getAdapter().getItemCount());

        click(R.id.manageButton);
        assertEquals("管理", ((TextView) activity.findViewById(R.id.manageButton)).getText().toString());
        // The preview is deleted first, so finding it afterwards proves that closing the editor
        // rendered it again.
        File preview = file("template_images/考勤打卡_上班打卡.png");
        preview.delete();
        click(R.id.iv_edit_template_close);
        assertEquals(View.GONE, activity.editTemplateDialog.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomWmList.getVisibility());
        assertTrue(preview.length() > 0);
    }

    @Test
    public void editorOpenedFromTheWatermarkSavesIntoTheFolderItOpened() throws Exception {
        openCategory(1);
        row(R.id.recyclerViewWMModelList, 0).performClick();
        // Switching the list to the category at index 2 (通用) after selecting leaves the list on
        // another folder. The editor opened from the watermark must still save into 考勤打卡, the
        // folder of the active watermark, and create nothing under 通用.
        row(R.id.recyclerViewCategoryMenu, 2).performClick();
        click(R.id.iv_wm_list_close);

        // Called directly, as a tap on the watermark would.
        new app.listeners.WatermarkClickListener(activity).onWatermarkClick();
        idle();
        click(R.id.tvAddButton);
        click(R.id.tvSaveButton);
        assertEquals(6, items("考勤打卡/上班打卡.json").length());
        assertFalse(file("json/通用/上班打卡.json").exists());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recyclerViewWMEdit)).getAdapter().getItemCount());
    }

    @Test
    public void rowEditsSaveTheNameTheTextAndTheVisibilityAndAnEmptyBrandOpensThePicker() throws Exception {
        openCategory(1);
        tapButton(0, R.id.editButton);

        View remark = row(R.id.recyclerViewWMEdit, 3);
        // Tapping the name or text view swaps in an EditText. Typed text is saved without pressing
        // save, as the file read below shows.
        remark.findViewById(R.id.nameTextView).performClick();
        assertEquals(View.VISIBLE, remark.findViewById(R.id.nameEditText).getVisibility());
        ((EditText) remark.findViewById(R.id.nameEditText)).setText("说明");
        remark.findViewById(R.id.textTextView).performClick();
        ((EditText) remark.findViewById(R.id.textEditText)).setText("外勤");
        // Toggling row 0 off stores enable_visible false and also renders the template's preview
        // image.
        row(R.id.recyclerViewWMEdit, 0).findViewById(R.id.switch_visible).performClick();
        idle();

        JSONArray saved = items("考勤打卡/上班打卡.json");
        assertEquals("说明", saved.getJSONObject(3).getString("name"));
        assertEquals("外勤", saved.getJSONObject(3).getString("text"));
        assertFalse(saved.getJSONObject(0).getBoolean("enable_visible"));
        assertTrue(file("template_images/考勤打卡_上班打卡.png").isFile());

        // Row 4 is the brand row with no picture. Switching it on opens LogoSelectActivity for a
        // result, named after the row, and the row stays stored as not visible.
        row(R.id.recyclerViewWMEdit, 4).findViewById(R.id.switch_visible).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LogoSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("品牌图", picker.getStringExtra("name"));
        assertFalse(items("考勤打卡/上班打卡.json").getJSONObject(4).getBoolean("enable_visible"));
    }

    @Test
    public void brandRowTakesThePositionEditorsResult() throws Exception {
        openCategory(1);
        tapButton(0, R.id.editButton);
        row(R.id.recyclerViewWMEdit, 4).findViewById(R.id.iv_edit).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LogoSelectActivity.class.getName(), picker.getComponent().getClassName());

        AppConstants.reset_watermark = false;
        // The result carries a category, a file name and a format. The row stores category/file as
        // its text, keeps the format as given, and raises reset_watermark.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("category_name", "热门").putExtra("file_name", "logo1.png").putExtra("format", "top_right"));
        idle();
        JSONObject brand = items("考勤打卡/上班打卡.json").getJSONObject(4);
        assertEquals("热门/logo1.png", brand.getString("text"));
        assertEquals("top_right", brand.getString("format"));
        assertTrue(AppConstants.reset_watermark);
        // iv_show_text then shows the image view for the stored picture.
        row(R.id.recyclerViewWMEdit, 4).findViewById(R.id.iv_show_text).performClick();
        assertEquals(View.VISIBLE, row(R.id.recyclerViewWMEdit, 4).findViewById(R.id.textImageView).getVisibility());
    }

    @Test
    public void scrollingALongEditorLeavesTheRowsAsTheyWere() throws Exception {
        openCategory(1);
        tapButton(0, R.id.editButton);
        // Twelve added rows make seventeen, more than the screen holds, so scrolling to 16 and
        // back rebinds recycled holders. The file must come out unchanged, meaning rebinding
        // writes nothing stale into rows.
        for (int i = 0; i < 12; i++) {
            click(R.id.tvAddButton);
        }
        click(R.id.tvSaveButton);
        String saved = items("考勤打卡/上班打卡.json").toString();
        RecyclerView list = activity.findViewById(R.id.recyclerViewWMEdit);
        list.scrollToPosition(16);
        idle();
        list.scrollToPosition(0);
        idle();
        assertEquals(saved, items("考勤打卡/上班打卡.json").toString());
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // A single-pointer event at the given point. It is recycled after dispatch, and the looper
        // is idled so posted drag work runs.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void dragAfterASaveMovesTheRowAcrossTwoRowsAndSavesTheOrder() throws Exception {
        openCategory(1);
        tapButton(0, R.id.editButton);
        click(R.id.tvSaveButton);
        RecyclerView list = activity.findViewById(R.id.recyclerViewWMEdit);
        View first = row(R.id.recyclerViewWMEdit, 0);
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f, height = first.getHeight();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The one-second idle after the down event passes the platform's long-press timeout, which
        // starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Five moves of half a row each end 2.5 rows below the start, so the first row, 时间, passes
        // the next two and lands at position 2; the new order is saved without a save click.
        for (int step = 1; step <= 5; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * height * 0.5f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + height * 2.5f);

        JSONArray saved = items("考勤打卡/上班打卡.json");
        assertEquals(5, saved.length());
        assertEquals("地点", saved.getJSONObject(0).getString("name"));
        assertEquals("天气", saved.getJSONObject(1).getString("name"));
        assertEquals("时间", saved.getJSONObject(2).getString("name"));
        assertEquals("时间", ((TextView) row(R.id.recyclerViewWMEdit, 2).findViewById(R.id.nameTextView)).getText().toString());
    }

    private void pickFormat(int position) {
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.format_list);
        // performItemClick with a freshly made item view calls the dialog's item listener as a tap
        // would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void formatDialogsStoreTheChosenWeatherAndCoordinateFormats() throws Exception {
        // Static weather values are set before the editor opens so the weather row has something
        // to render in its format.
        AppConstants.weather = "晴";
        AppConstants.temperature = "20";
        openCategory(2);
        tapButton(0, R.id.editButton);

        View weather = row(R.id.recyclerViewWMEdit, 2);
        weather.findViewById(R.id.iv_edit).performClick();
        // Format 0 renders weather then temperature with °C and is stored as weather_temp; format
        // 3 of the coordinate row is stored as decimal.
        pickFormat(0);
        assertEquals("晴 20°C", ((TextView) weather.findViewById(R.id.textTextView)).getText().toString());

        row(R.id.recyclerViewWMEdit, 3).findViewById(R.id.iv_edit).performClick();
        pickFormat(3);

        JSONArray saved = items("通用/默认模板.json");
        assertEquals("weather_temp", saved.getJSONObject(2).getString("format"));
        assertEquals("decimal", saved.getJSONObject(3).getString("format"));
    }

    @Test
    public void copyAddsANumberedTemplateAndRenameMovesItsFile() throws Exception {
        openCategory(1);
        // Copy writes the name with 2 appended as a new file and adds it to the list.
        tapButton(0, R.id.copyButton);
        assertTrue(file("json/考勤打卡/上班打卡2.json").isFile());
        assertEquals(2, activity.templateList.size());

        // tapButton first selects the copy, so renaming through the title field and the done
        // action moves the file and also updates the stored watermark name. Clicking the row again
        // keeps the new name.
        tapButton(1, R.id.renameButton);
        EditText title = row(R.id.recyclerViewWMModelList, 1).findViewById(R.id.editTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        title.setText("外勤打卡");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertFalse(file("json/考勤打卡/上班打卡2.json").exists());
        assertTrue(file("json/考勤打卡/外勤打卡.json").isFile());
        assertEquals("外勤打卡", activity.prefs.getString("watermark_json_file_name", ""));

        row(R.id.recyclerViewWMModelList, 1).performClick();
        idle();
        assertEquals("外勤打卡", activity.prefs.getString("watermark_json_file_name", ""));
        assertEquals("外勤打卡", ((TextView) row(R.id.recyclerViewWMModelList, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void deleteRefusesASystemTemplateAndRemovesAUserOne() throws Exception {
        openCategory(1);
        tapButton(0, R.id.editButton);
        // The built-in template is saved and closed first; deleting it must still be refused after
        // the save.
        click(R.id.tvSaveButton);
        click(R.id.iv_edit_template_close);
        tapButton(0, R.id.deleteButton);
        Replies.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("系统内置模板不可删除！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(file("json/考勤打卡/上班打卡.json").isFile());

        Dialog refusal = ShadowDialog.getLatestDialog();
        refusal.dismiss();
        createTemplate("仓库巡检", 1);
        // In the new template, row 1 is 地点; its typed text is stored as soon as the looper runs.
        View place = row(R.id.recyclerViewWMEdit, 1);
        assertEquals("地点", ((TextView) place.findViewById(R.id.nameTextView)).getText().toString());
        place.findViewById(R.id.textTextView).performClick();
        ((EditText) place.findViewById(R.id.textEditText)).setText("东区三号仓");
        idle();
        assertEquals("东区三号仓", items("考勤打卡/仓库巡检.json").getJSONObject(1).getString("text"));
        click(R.id.iv_edit_template_close);
        tapButton(1, R.id.deleteButton);
        // Waits for a dialog other than the dismissed refusal, which is the confirmation, and
        // confirms it. Success shows a toast, removes the file and leaves one entry.
        Replies.await(() -> ShadowDialog.getLatestDialog() != refusal);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Replies.await(() -> "模板删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file("json/考勤打卡/仓库巡检.json").exists());
        assertEquals(1, activity.templateList.size());
    }

    @Test
    public void generatingAllPreviewsWritesOneImagePerTemplate() throws Exception {
        View header = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.btnGenerateBitmap).performClick();
        Replies.await(() -> "生成完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file("template_images/考勤打卡_上班打卡.png").length() > 0);
        // The count of files in template_images must equal the number of category names, and the
        // button stays disabled after the run.
        assertEquals(activity.categoryNames.length, file("template_images").list().length);
        assertFalse(header.findViewById(R.id.btnGenerateBitmap).isEnabled());
    }

    @Test
    public void generatingAllPreviewsEndsWithAMessageWhenATemplateIsBroken() throws Exception {
        // A truncated JSON file makes generation end with the failure toast, and the status text
        // is left empty.
        Files.write(file("json/考勤打卡/上班打卡.json").toPath(), "{\"items\":[".getBytes(StandardCharsets.UTF_8));
        View header = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.btnGenerateBitmap).performClick();
        Replies.await(() -> "生成失败！".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals("", ((TextView) header.findViewById(R.id.GenerateBitmapMsg)).getText().toString());
    }

    /**
     * The folder where the server writes uploads, relative to the working directory. Tests delete
     * their target files first so that a leftover from an earlier run cannot pass them.
     */
    private static final Path UPLOADS = Paths.get("target", "stub-server", "uploads");

    @Test
    public void uploadSendsTheSelectedTemplateAndReportsSuccessOrFailure() throws Exception {
        Files.deleteIfExists(UPLOADS.resolve("默认模板.json"));
        openCategory(2);
        tapButton(0, R.id.uploadButton);
        Replies.await(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded copy must match the local template byte for byte, read as UTF-8.
        assertEquals(new String(Files.readAllBytes(file("json/通用/默认模板.json").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(UPLOADS.resolve("默认模板.json")), StandardCharsets.UTF_8));

        // With the local file gone, the same upload is reported as failed.
        file("json/通用/默认模板.json").delete();
        row(R.id.recyclerViewWMModelList, 0).findViewById(R.id.uploadButton).performClick();
        Replies.await(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void uploadAllSendsTheTemplatesAndTheirTitleImages() throws Exception {
        for (String name : new String[]{"品牌宣传.json", "会议记录.json", "logo1.png"}) {
            Files.deleteIfExists(UPLOADS.resolve(name));
        }
        View header = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.btnUploadTemplate).performClick();
        // The json files may land after the done toast, so they are awaited separately before the
        // title image is checked.
        Replies.await(() -> "上传完成！".equals(ShadowToast.getTextOfLatestToast()));
        Replies.await(() -> Files.isRegularFile(UPLOADS.resolve("品牌宣传.json")) && Files.isRegularFile(UPLOADS.resolve("会议记录.json")));
        assertTrue(Files.isRegularFile(UPLOADS.resolve("logo1.png")));
        assertFalse(header.findViewById(R.id.btnUploadTemplate).isEnabled());
    }
}
