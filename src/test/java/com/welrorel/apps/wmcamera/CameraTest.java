/*
 * Tests MainActivity's camera paths: preview start, detach and return, switching cameras, photo
 * and collage capture, torch, zoom, watermark taps, rotation and video. addCamera registers shadow
 * cameras, and the screen comes up in two steps: startScreen waits for the template copy, then
 * showPreview hands over a surface and waits for the camera to be configured on it. Tests share
 * the static AppConstants fields, which are reset before each test, and the controller field,
 * which closeScreen tears down afterwards unless a test has already cleared it. Waits go through
 * Replies.await.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.cam.CameraSurfaceView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.camera.Camera2Manager;
import app.gl.watermark.WatermarkRenderer;
import app.image.AppConstants;
import app.image.AppUtils;

/**
 * The camera screen with a back and a front camera. Robolectric has no GL output and no camera
 * frames: its EGL and camera2 shadows carry the render thread, the opened device and the session,
 * and the tests check what the code computes from them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /**
     * Every camera gets the same shape and differs only in id and facing: a 4000x3000 active
     * array, a 10x maximum digital zoom and one 1920x1080 output size. The zoom test's crop
     * arithmetic depends on that 4000x3000 array.
     */
    static void addCamera(String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 10f);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).build());
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera(id, characteristics);
    }

    /**
     * Adapts a boolean condition so it can be passed to Replies.await.
     */
    static void await(BooleanSupplier condition) {
        Replies.await(condition::getAsBoolean);
    }

    @Before
    public void grantPermissions() {
        // Static fields are reset before each test, so a front facing or a turned angle left by an
        // earlier test does not carry into this one.
        AppConstants.camera_name = "back";
        AppConstants.rotate_angel = 0;
        // The screen starts with camera and location permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The controller is kept in the field so closeScreen can tear the screen down after the test.
     */
    private MainActivity startPreview() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class);
        return startPreview(controller);
    }

    /**
     * Starts the screen and hands the preview a surface, as the view's window does on a device.
     */
    static MainActivity startPreview(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity activity = startScreen(controller);
        showPreview(activity);
        return activity;
    }

    /**
     * Starts the screen, once the templates the watermark reads are copied.
     */
    private static MainActivity startScreen(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        // The flag key ends with the app version info, so the wait ends only once the templates
        // are marked copied for this version.
        String copied = "copy_json_template_flag_" + AppUtils.getAppVersionInfo(activity);
        await(() -> activity.prefs.getBoolean(copied, false));
        return activity;
    }

    /**
     * Hands the camera view a surface and waits for the camera it starts on it to be configured.
     */
    private static void showPreview(MainActivity activity) {
        // The renderer is read before the surface arrives, and the wait ends only on a new
        // non-null one. A renderer left from an earlier surface therefore does not end the wait.
        WatermarkRenderer configured = activity.encoderInput;
        CameraSurfaceView view = activity.cameraSurface;
        // The view gets no surface on its own here, so the test makes a texture, sets it on the
        // view and calls the listener callback with the view's current size.
        SurfaceTexture surface = new SurfaceTexture(false);
        view.setSurfaceTexture(surface);
        view.onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        await(() -> activity.encoderInput != null && activity.encoderInput != configured);
    }

    @After
    public void closeScreen() {
        // Skipped when no screen was built, or when a test closed it itself and cleared the field.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Matches live threads by the name Camera2Background, so the tests can tell which camera
     * threads were started.
     */
    private static Set<Thread> cameraThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Camera2Background") && thread.isAlive()) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void thePreviewStartsWhenThePermissionsAreGranted() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        // Taken before the screen starts, so camera threads still alive from earlier tests are
        // left out of the count.
        Set<Thread> before = cameraThreads();
        MainActivity activity = startPreview();

        Camera2Manager camera = activity.cameraSurface.cameraController;
        // Id "0" is the back camera, the facing chosen because camera_name was set to "back"
        // before the test.
        assertEquals("0", camera.cameraDevice.getId());
        assertNotNull(camera.captureSession);
        assertTrue(activity.cameraSurface.getTextureId() != 0);
        // The view's texture is the one the encoder's renderer reads, so recording draws the same
        // frames as the preview.
        assertEquals(activity.cameraSurface.getTextureId(), activity.encoderInput.textureId);
        // The camera runs on one background thread.
        Set<Thread> started = cameraThreads();
        started.removeAll(before);
        // Exactly one new camera thread was started, and it is the manager's own background
        // thread.
        assertEquals(Collections.singleton(camera.backgroundThread), started);
    }

    @Test
    public void aSurfaceThatComesBackAfterItsViewWasDetachedIsDrawnOnAgain() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();
        CameraSurfaceView view = activity.cameraSurface;
        // The container is kept so the same view can be removed and added back.
        ViewGroup container = (ViewGroup) view.getParent();
        Thread firstThread = view.renderThread;
        Surface firstSurface = view.surface;
        WatermarkRenderer firstScreen = view.surfaceRenderer.screen;
        WatermarkRenderer firstRecorder = activity.encoderInput;

        // Removing the view invalidates its surface, ends its render thread, shuts down the screen
        // renderer's frame counter and leaves the camera device null.
        container.removeView(view);
        assertFalse(firstSurface.isValid());
        await(() -> !firstThread.isAlive());
        assertTrue(firstScreen.frameCounter.isShutdown());
        assertNull(view.cameraController.cameraDevice);

        // After it is added back, a new surface has to be handed in before a new render thread,
        // screen renderer and session appear. The old recorder's counter stays shut down.
        container.addView(view);
        showPreview(activity);
        assertTrue(view.renderThread.isAlive());
        assertNotSame(firstScreen, view.surfaceRenderer.screen);
        assertNotNull(view.cameraController.captureSession);
        assertTrue(firstRecorder.frameCounter.isShutdown());
    }

    @Test
    public void aScreenThatComesBackShowsOneCameraViewThatSwitchesFromTheCameraItFaces() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        MainActivity activity = startPreview();
        Camera2Manager first = activity.cameraSurface.cameraController;
        click(activity, R.id.ivSwitchCamera);
        // The manager object stays the same and only its device changes, so the wait checks both a
        // live session and the new id "1".
        await(() -> first.captureSession != null && first.cameraDevice.getId().equals("1"));

        // Pause then resume stands for leaving and returning to the screen; a surface is handed in
        // again afterwards.
        controller.pause().resume();
        showPreview(activity);
        ViewGroup container = activity.findViewById(R.id.container_camera_surface_view);
        // Counts the CameraSurfaceView children, because returning to the screen must not add a
        // second one to the container.
        int cameraViews = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            cameraViews += container.getChildAt(i) instanceof CameraSurfaceView ? 1 : 0;
        }
        assertEquals(1, cameraViews);
        Camera2Manager camera = activity.cameraSurface.cameraController;
        // After the return the screen keeps the front camera it faced before, and the next switch
        // goes back to "0".
        assertEquals("1", camera.cameraDevice.getId());

        click(activity, R.id.ivSwitchCamera);
        await(() -> camera.captureSession != null && camera.cameraDevice.getId().equals("0"));

        WatermarkRenderer recorder = activity.encoderInput;
        WatermarkRenderer screen = activity.cameraSurface.surfaceRenderer.screen;
        // The field is cleared so closeScreen does not destroy the same controller a second time.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(recorder.frameCounter.isShutdown());
        assertTrue(screen.frameCounter.isShutdown());
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow resolver records every insert, so the list's size counts the photos saved so far.
     */
    private List<ShadowContentResolver.InsertStatement> photosSaved() {
        return shadowOf(context.getContentResolver()).getInsertStatements();
    }

    private static void assertIsAPhoto(ShadowContentResolver.InsertStatement insert) {
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        // Display names are IMG_, eight digits, an underscore, six digits and .jpg.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void aPhotoIsSavedThroughMediaStoreAndShownAsTheThumbnail() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();

        click(activity, R.id.button_capture);

        assertEquals("拍照成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, photosSaved().size());
        assertIsAPhoto(photosSaved().get(0));
        // savedMediaUri is the inserted row's Uri; dropping the trailing "/<digits>" compares it
        // with the collection, e.g. /external/images/media/7 becomes /external/images/media.
        assertEquals(photosSaved().get(0).getUri().getPath(), activity.savedMediaUri.getPath().replaceAll("/\\d+$", ""));
        assertNotNull(activity.viewMediaButton.getDrawable());
    }

    @Test
    public void aCollageIsCapturedCellByCellAndSavedWhenTheGridIsFull() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();
        RecyclerView modes = activity.findViewById(R.id.recyclerViewNavMenu);
        // Item 2 of the mode menu selects the collage mode, named "merge".
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("merge", activity.captureMode);

        click(activity, R.id.ll_merge_visit);
        // The two-column choice starts with a quantity of 4.
        click(activity, R.id.ll_two);
        TextView quantity = activity.findViewById(R.id.tvQuantity);
        assertEquals("4", quantity.getText().toString());
        // Three steps down from 4 would reach 1, but the quantity stops at 2. The third step only
        // shows a toast, and 2 is what is stored as two_qty.
        click(activity, R.id.iv_sub);
        click(activity, R.id.iv_sub);
        click(activity, R.id.iv_sub);
        assertEquals("拼图最低拍摄2张！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", quantity.getText().toString());
        assertEquals(2, activity.prefs.getInt("two_qty", 0));
        assertEquals("merge_visit", activity.prefs.getString("merge_template", ""));
        assertEquals(2, activity.gridColumns);

        // One shot fills one cell and shows the undo layout; undoing empties the grid and hides
        // the layout again.
        click(activity, R.id.button_capture);
        assertEquals(1, activity.filledCellCount);
        assertEquals(View.VISIBLE, activity.cancelLayout.getVisibility());
        click(activity, R.id.ll_cancel);
        assertEquals(0, activity.filledCellCount);
        assertEquals(View.GONE, activity.cancelLayout.getVisibility());

        // Fills the first of the two cells. The second click below is made without idling, so the
        // combining step is still pending when the asserts run.
        click(activity, R.id.button_capture);
        // The full grid is combined on another thread and saved on this one, so not before the looper runs.
        activity.findViewById(R.id.button_capture).performClick();
        // The capture button stays disabled and nothing is inserted until the full grid has been
        // combined.
        assertFalse(activity.captureButton.isEnabled());
        assertTrue(photosSaved().isEmpty());
        // Done when the grid is emptied and the button is enabled again; the whole collage is
        // saved as one insert.
        await(() -> activity.filledCellCount == 0 && activity.captureButton.isEnabled());
        assertEquals(1, photosSaved().size());
        assertIsAPhoto(photosSaved().get(0));
        assertEquals("拍照成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollageCellIsTakenOnlyFromAFrameAndItsUndoTakesTheFrameOut() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        controller = Robolectric.buildActivity(MainActivity.class);
        // Only startScreen is used, so the view has no surface yet for the first capture.
        MainActivity activity = startScreen(controller);
        RecyclerView modes = activity.findViewById(R.id.recyclerViewNavMenu);
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(activity, R.id.ll_two);
        // quantityText shows the default of 4 for the two-column layout.
        assertEquals("4", activity.quantityText.getText().toString());

        // The view has no surface yet, so it gives no frame.
        click(activity, R.id.button_capture);
        assertEquals("摄像头正在初始化！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.filledCellCount);

        showPreview(activity);
        // Two captures fill the first two cells of the grid.
        click(activity, R.id.button_capture);
        click(activity, R.id.button_capture);
        // Robolectric's bitmaps tell what was drawn on them: the second cell is at (1000,0).
        assertTrue(shadowOf(activity.previewBitmap).getDescription().contains("at (1000,0)"));
        // Undo removes the last cell, and its drawing disappears from previewBitmap.
        click(activity, R.id.ll_cancel);
        assertEquals(1, activity.filledCellCount);
        assertFalse(shadowOf(activity.previewBitmap).getDescription().contains("at (1000,0)"));
    }

    @Test
    public void theCameraSwitchesBetweenBackAndFront() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        MainActivity activity = startPreview();
        Camera2Manager camera = activity.cameraSurface.cameraController;

        // Each switch toggles the facing, and the facing is recorded both on the activity and in
        // the static camera_name.
        click(activity, R.id.ivSwitchCamera);
        await(() -> camera.captureSession != null && camera.cameraDevice.getId().equals("1"));
        assertEquals("front", activity.cameraFacing);
        assertEquals("front", AppConstants.camera_name);

        click(activity, R.id.ivSwitchCamera);
        await(() -> camera.captureSession != null && camera.cameraDevice.getId().equals("0"));
        assertEquals("back", activity.cameraFacing);
    }

    @Test
    public void withoutAFrontCameraTheSwitchIsRefused() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();

        // Only the back camera is registered, so the switch is refused with a toast and device "0"
        // stays open.
        click(activity, R.id.ivSwitchCamera);

        assertEquals("没用前置摄像头或获取前置摄像头发生错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("back", activity.cameraFacing);
        assertEquals("0", activity.cameraSurface.cameraController.cameraDevice.getId());
    }

    @Test
    public void theTorchGoesOnAndOff() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();
        Camera2Manager camera = activity.cameraSurface.cameraController;

        click(activity, R.id.ivFlash);
        // The torch is set as FLASH_MODE on the manager's request builder, and the icon resource
        // follows the state.
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) camera.requestBuilder.get(CaptureRequest.FLASH_MODE));
        assertEquals(R.drawable.flash_on, shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());

        click(activity, R.id.ivFlash);
        assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) camera.requestBuilder.get(CaptureRequest.FLASH_MODE));
        assertEquals(R.drawable.flash_off, shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachZoomPresetCropsTheSensorToItsShare() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();
        Camera2Manager camera = activity.cameraSurface.cameraController;
        int[] buttons = {R.id.btn_zoom_wide_x, R.id.btn_zoom_1x, R.id.btn_zoom_2x, R.id.btn_zoom_5x, R.id.btn_zoom_10x};
        // Each zoom level pairs with the button at the same index.
        float[] zooms = {0.5f, 1f, 2f, 5f, 10f};

        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(zooms[i], activity.cameraSurface.getCurrentZoomLevel(), 0f);
            Rect crop = camera.requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            // The crop is a square whose side is the array height divided by the zoom, centred on
            // the 4000x3000 array. At 2x the side is 1500, giving (1250,750,2750,2250); at 0.5x
            // the side is 6000, giving (-1000,-1500,5000,4500), larger than the array.
            int side = (int) (3000 / zooms[i]);
            assertEquals(new Rect((4000 - side) / 2, (3000 - side) / 2, (4000 - side) / 2 + side, (3000 - side) / 2 + side), crop);
        }
    }

    /**
     * Only ACTION_DOWN is sent. The idle then runs whatever the touch posted to the main looper.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingTheWatermarkOpensTheTemplateEditor() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();
        RectF watermark = activity.cameraSurface.surfaceRenderer.screen.watermarkRect;
        // The watermark must be large enough that a point 10 pixels outside its corner is clearly
        // off it.
        assertTrue(watermark.width() > 100 && watermark.height() > 100);

        // A point 10 pixels right of and above the watermark's top-right corner is outside it, so
        // the editor stays hidden.
        tap(activity.cameraSurface, watermark.right + 10, watermark.top - 10);
        assertEquals(View.GONE, activity.editTemplateDialog.getVisibility());

        tap(activity.cameraSurface, watermark.centerX(), watermark.centerY());
        assertEquals(View.VISIBLE, activity.editTemplateDialog.getVisibility());
    }

    @Test
    public void turningTheDeviceTurnsTheWatermark() throws InterruptedException {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();
        RectF watermark = activity.cameraSurface.surfaceRenderer.screen.watermarkRect;
        float width = watermark.width();
        float height = watermark.height();

        // An orientation of 100 degrees is taken as 90. A second of looper time lets the screen
        // act on it.
        activity.deviceOrientation = 100;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(90, AppConstants.rotate_angel);
        // Once both rotation flags clear, the watermark's width and height have swapped, to within
        // 1 pixel.
        await(() -> !AppConstants.reset_watermark && !AppConstants.isRotated);
        assertEquals(height, watermark.width(), 1f);
        assertEquals(width, watermark.height(), 1f);
    }

    @Test
    public void aVideoIsRecordedWithTheWatermarkTwiceInOneRun() throws InterruptedException {
        // RECORD_AUDIO is added to the permissions granted before the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The provider is registered under the MediaStore authority, and its files map ties each
        // inserted video to a file on disk.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Each read returns a full buffer after 10 ms, so audio arrives at a steady pace. An
        // interrupt returns 0 bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        MainActivity activity = startPreview();
        RecyclerView modes = activity.findViewById(R.id.recyclerViewNavMenu);
        // Item 0 of the mode menu selects video mode.
        modes.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView timer = activity.findViewById(R.id.tv_timer);

        String firstVideo = null;
        for (int take = 0; take < 2; take++) {
            click(activity, R.id.button_record);
            assertTrue(activity.isRecording);
            assertFalse(activity.recordButton.isEnabled());
            assertEquals(View.VISIBLE, activity.recordingIndicator.getVisibility());
            // Waits until encoding has started and a capture listener is attached before the clock
            // is advanced.
            await(() -> AppConstants.encodeStart && activity.recordHelper.getCaptureListener() != null);
            // Two seconds of looper time take the timer to 00:03 and enable the record button
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(activity.recordButton.isEnabled());
            assertEquals("00:03", timer.getText().toString());

            click(activity, R.id.button_record);
            assertFalse(activity.isRecording);
            assertEquals("00:00", timer.getText().toString());
            assertEquals(View.GONE, activity.recordingIndicator.getVisibility());
            File video = new File(activity.videoPath);
            assertTrue(video.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
            assertTrue(media.files.containsValue(video));
            assertTrue(video.length() > 0);
            // Each take must produce a new path; the first take compares against null.
            assertNotEquals(firstVideo, activity.videoPath);
            firstVideo = activity.videoPath;
            // The file name tells the second.
            long second = System.currentTimeMillis() / 1000;
            await(() -> System.currentTimeMillis() / 1000 > second);
        }
    }
}
