/*
 * Runs the main camera screen. It wires the views of activity_main to listener objects chosen by
 * numeric codes, asks for any runtime permissions still missing and, once they are granted, builds
 * a CameraSurfaceView in the preview container. Watermark templates are JSON files grouped in
 * category folders: the activity lists them, opens one in an editor, saves edits back to that
 * folder and to "我的", and renders a PNG preview of each. Photos are cropped from the preview and
 * saved through MediaStore or a file, and videos go through MediaEncoder using the preview's EGL
 * context. State is shared through public fields and two SharedPreferences stores that the
 * listener classes also read; onPause stops the camera and onResume restarts it after the first
 * launch.
 */
package com.welrorel.apps.wmcamera;

import app.listeners.ActionClickListener;
import app.listeners.ActivityResultListener;
import app.listeners.CameraConfiguredListener;
import app.listeners.CopyClickListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DeleteClickListener;
import app.listeners.DeleteFileDialogListener;
import app.listeners.DismissOrCancelListener;
import app.listeners.ElapsedTicker;
import app.listeners.EditClickListener;
import app.listeners.EmptyDialogClickListener;
import app.listeners.InstallTimeListener;
import app.listeners.ItemDragCallback;
import app.listeners.ItemListClickListener;
import app.listeners.PayloadExtraTaskRunnable;
import app.listeners.MainActivityClickListener;
import app.listeners.MainActivityListener;
import app.listeners.MainButtonClickListener;
import app.listeners.MainDialogClickListener;
import app.listeners.MembershipResponseListener;
import app.listeners.MenuItemClickListener;
import app.listeners.MergePatternClickListener;
import app.listeners.MultiClickListener;
import app.listeners.OrientationRotateTask;
import app.listeners.OrientationTracker;
import app.listeners.RenameClickListener;
import app.listeners.SaveDataListener;
import app.listeners.SpinnerSelectionListener;
import app.listeners.TaskRunnable;
import app.listeners.TemplateCheckCallbackImpl;
import app.listeners.TemplateSelectListener;
import app.listeners.ToggleClickListener;
import app.listeners.VideoCaptureListener;
import app.listeners.WatermarkClickListener;

import encoder.MediaEncoder;
import app.gl.watermark.WatermarkRenderer;

import app.image.AppConstants;
import app.image.AppUtils;
import app.image.BitmapUtils;
import app.image.CameraUtils;
import app.image.JsonFileStore;
import app.image.MediaFileUtils;

import app.network.DeviceDao;
import app.network.UserDao;

import app.media.RecordHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraAccessException;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.welrorel.apps.wmcamera.cam.CameraSurfaceView;
import com.welrorel.apps.wmcamera.edit.EditItemAdapter;
import com.welrorel.apps.wmcamera.egl.EglTextureView;
import com.welrorel.apps.wmcamera.entity.EditItemModel;
import com.welrorel.apps.wmcamera.entity.ItemModel;
import com.welrorel.apps.wmcamera.entity.WMModel;
import com.welrorel.apps.wmcamera.layout.CategoryMenuAdapter;
import com.welrorel.apps.wmcamera.layout.ModelListAdapter;
import com.welrorel.apps.wmcamera.layout.NavMenuAdapter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in public fields so the listener classes, each handed this activity, can read
 * and change it; most handlers are separate listener objects told apart by a numeric code, not
 * inner classes.
 */
public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Read by switchCamera, which refuses to change camera while it is true; no method of this
     * class sets it.
     */
    public boolean isRecording = false;
    public LinearLayout viewMediaLayout;
    public LinearLayout cancelLayout;
    public ImageButton recordButton;
    public ImageView captureButton;
    public ImageButton recordingIndicator;
    public TextView timerText;
    public AlphaAnimation blinkAnimation;
    public final Handler recordHandler = new Handler();
    /**
     * Elapsed recording time in whole seconds, which updateTimerText turns into minutes and
     * seconds.
     */
    public int recordSeconds = 0;
    public String captureMode = "capture";//record-录像，capture-拍照 ,see-是否各种文件页，是的话不要水印画面
    /**
     * The "MyAppPreferences" store, opened first in onCreate; many methods read it, so it must
     * exist before any of them runs.
     */
    public SharedPreferences prefs;
    public FrameLayout cameraContainer;
    public CameraSurfaceView cameraSurface;
    public RecordHelper recordHelper;
    public ImageView viewMediaButton;
    /**
     * Filled in onCreate from the same AppUtils.getScreenHeight call as screenHeight; it sizes the
     * bottom panels and the offset in resetBottomOffsetList.
     */
    public int screenHeightPx = 0;
    public DrawerLayout drawerLayout;
    public View navHeaderView;
    /**
     * Folder of the template being edited; empty means fall back to the stored "menu_name",
     * default "考勤打卡", the rule saveTemplateJson, showWatermarkList and saveTemplateAndRefresh
     * share.
     */
    public String currentMenuName = "";
    /**
     * Raw list from MediaFileUtils.listJsonFilesInFolder, replaced on every showWatermarkList call
     * and handed to the ModelListAdapter built there.
     */
    public List templateList;
    public ImageView flashButton;
    public String pendingName = "";
    public LinearLayout editTemplateDialog;
    public LinearLayout bottomWmList;
    public LinearLayout bottomBar;
    public LinearLayout patternSettingLayout;
    /**
     * Rebuilt by each setupEditTemplateList call; onActivityResult forwards results to its
     * listener, so it stays null until an editor has been shown.
     */
    public EditItemAdapter editItemAdapter;
    /**
     * The drag helper of the newest edit list, kept so the next setup can detach it before
     * attaching a new one.
     */
    public ItemTouchHelper editTouchHelper;
    /**
     * Passed to every new EditItemAdapter as its enable flag; loading or showing a template reads
     * it but never changes it.
     */
    public boolean editEnabled = false;
    public ElapsedTicker recordTimerTask;

    public ModelListAdapter modelListAdapter;
    public ImageView mergePreviewImage;
    public TextView mergeMomoText;
    public TextView quantityText;
    public Paint gridPaint;
    public Paint fillPaint;
    /**
     * Merge-preview grid state: the first filledCellCount cells are drawn filled, and the grid's
     * rows, columns, width and height are recomputed by every updateMergePreview call.
     */
    public int filledCellCount = 0;
    public int gridRows = 0;
    public int gridColumns = 0;
    public int gridWidth = 0;
    public int gridHeight = 0;
    /**
     * One editor over prefs shared by all writes here; every write calls apply right away rather
     * than batching.
     */
    public SharedPreferences.Editor prefsEditor;
    public Bitmap previewBitmap = null;

    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Holds "back" or "front"; each new CameraSurfaceView gets it, and switchCamera flips it
     * together with AppConstants.camera_name.
     */
    public String cameraFacing ="back";
    public Bitmap templateBitmap = null;
    /**
     * Uri of the last saved photo. On Android 10 and later it takes the MediaStore result, which
     * may be null; on older releases a failed save sets it to null.
     */
    public Uri savedMediaUri;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Bitmap lastBitmap = null;
    /**
     * Toggles on every successful switchCamera call and decides which flag that call hands to
     * CameraSurfaceView.switchCamera.
     */
    public boolean cameraSwitched = false;
    /**
     * Set by startVideoRecording and handed to MediaEncoder; on Android 10 and later it keeps its
     * earlier value when MediaFileUtils returns no uri and path pair.
     */
    public String videoPath;
    /**
     * Category folder names in menu order; position 0, "我的", holds the copies saveTemplateJson
     * writes and is the tab setupCategoryMenu selects first.
     */
    public final String[] categoryNames = {
            "我的", "考勤打卡",  "通用", "品牌",
            "工程记录", "快消",  "物业", "办公记录",
            "建筑装饰", "检查巡检", "餐饮", "酒店", "环保", "物流运输",
            "保险", "汽车服务", "家政服务", "节日"
    };
    /**
     * Both flags survive recreation through onSaveInstanceState; onResume restarts the camera only
     * when isFirstLaunch is false and isCameraActive is false.
     */
    public boolean isFirstLaunch = true;
    public boolean isCameraActive = false;
    /**
     * Empty until onCreate fills it from the first-install branch, the stored "device_id", or a
     * fresh AppUtils.getDeviceId value.
     */
    public String deviceId = "";
    /**
     * Fallback picture count, 4, for any merge pattern with no stored count of its own.
     */
    public final int defaultQuantity = 4;
    /**
     * Created anew by every startVideoRecording call.
     */
    public MediaEncoder mediaEncoder;
    /**
     * Handed to every new MediaEncoder and released in onDestroy; no method of this class assigns
     * it.
     */
    public WatermarkRenderer encoderInput;
    public TextView addTemplateButton;
    public LinearLayout addTemplateLayout;
    public LinearLayout patternSettingDialog;
    public LinearLayout watermarkLayout;
    public LinearLayout otherLayout;
    public Button loginButton;
    public boolean flashOn = false;
    public int deviceOrientation = 0;
    /**
     * Posted once to mainHandler in onCreate and removed from the same handler in onDestroy.
     */
    public OrientationRotateTask refreshTask;
    /**
     * Enabled in onCreate and disabled in onDestroy.
     */
    public OrientationTracker orientationTracker;
    public final Handler mainHandler = new Handler();
    public int rotationAngle = -1;

    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened before anything else because the first-install branch below already writes
        // through prefsEditor.
        prefs = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // A missing "install_time" in the AppConstants store (read as -1) marks the first run: the
        // time is recorded once, and the device id is derived and kept under "device_id" so later
        // launches read it back below.
        if(getApplicationContext().getSharedPreferences(AppConstants.preference_name, Context.MODE_PRIVATE).getLong("install_time",-1) == -1){
            getApplicationContext().getSharedPreferences(AppConstants.preference_name, Context.MODE_PRIVATE).edit().putLong("install_time",System.currentTimeMillis()).apply();

            deviceId = AppUtils.getDeviceId(getApplicationContext());
            prefsEditor.putString("device_id",deviceId).apply();
        }
        // On later runs deviceId is still empty here, so the stored one is used; if that is empty
        // too, the device info save below is skipped.
        if(deviceId.isEmpty()){
            deviceId = prefs.getString("device_id","");
        }
        if(!deviceId.isEmpty()){
            String webChatUnionId = prefs.getString(getString(R.string.webchat_unionid),"");
            DeviceDao deviceDao = new DeviceDao();
            deviceDao.saveDeviceInfo(getApplicationContext(),deviceId,"",webChatUnionId);
        }

        // Restored after the first-run check; these two flags decide in onResume whether the
        // camera is restarted.
        if(savedInstanceState != null){
            isFirstLaunch = savedInstanceState.getBoolean("isFirstLaunch",true);
            isCameraActive = savedInstanceState.getBoolean("isCameraActive",false);
        }

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // The returned width is discarded; screenWidth comes from the display metrics just below.
        AppUtils.getScreenWidth(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // screenWidth and screenHeight are what startCamera passes to every new preview view.
        this.screenWidth = dm.widthPixels;
        this.screenHeight = AppUtils.getScreenHeight(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        viewMediaLayout = findViewById(R.id.ll_view_media);
        cancelLayout = findViewById(R.id.ll_cancel);

        LinearLayout llLocationSelectDialog = findViewById(R.id.locationSelectDialog);

        RecyclerView recyclerViewLocation = this.findViewById(R.id.locationSelectRecyclerView);

        ImageView btnSelectLocation = findViewById(R.id.ivLocation);
        // Each MainActivityClickListener gets this activity and a code selecting its action; codes
        // 0 to 24 are all taken across onCreate, showWatermarkList and startCameraPreview, so a
        // new button needs a code outside that range.
        btnSelectLocation.setOnClickListener(new MainActivityClickListener(this,1));

        mergePreviewImage = findViewById(R.id.ivMergeSquare);

        ImageView btnPatternSetting = findViewById(R.id.ivPattern);
        btnPatternSetting.setOnClickListener(new MainActivityClickListener(this,9));

        patternSettingLayout = findViewById(R.id.ll_PatternSetting);
        patternSettingLayout.setOnClickListener(new MainActivityClickListener(this,16));

        mergeMomoText = findViewById(R.id.tvMergeMomo);

        TextView tvPatternSetting = findViewById(R.id.tvPatternSetting);

        ImageView iv_setting = findViewById(R.id.ivSetting);
        iv_setting.setOnClickListener(new MainActivityClickListener(this,17));

        flashButton = findViewById(R.id.ivFlash);
        flashButton.setOnClickListener(new MainActivityClickListener(this,18));

        patternSettingDialog = findViewById(R.id.patternSettingDialog);
        ImageView iv_pattern_setting_close = findViewById(R.id.iv_pattern_setting_close);
        iv_pattern_setting_close.setOnClickListener(new MainActivityClickListener(this,19));

        LinearLayout ll_merge_default = findViewById(R.id.ll_merge_default);
        final LinearLayout ll_merge_visit = findViewById(R.id.ll_merge_visit);
        final LinearLayout ll_merge_report = findViewById(R.id.ll_merge_report);

        // The saved merge template, default "merge_default", gets the border drawable; an unknown
        // value leaves all three plain.
        String merge_template =  prefs.getString("merge_template","merge_default");
        if(merge_template.equals("merge_default")){
            ll_merge_default.setBackgroundResource(R.drawable.item_border);
        }else if(merge_template.equals("merge_visit")){
            ll_merge_visit.setBackgroundResource(R.drawable.item_border);
        }
        else if(merge_template.equals("merge_report")){
            ll_merge_report.setBackgroundResource(R.drawable.item_border);
        }

        // Set click listeners
        ll_merge_default.setOnClickListener(new TemplateSelectListener(this,ll_merge_default, ll_merge_visit, ll_merge_report, 0));
        // Each TemplateSelectListener gets its own view first, then the other two, then the index
        // of its template.
        ll_merge_visit.setOnClickListener(new TemplateSelectListener(this,ll_merge_visit, ll_merge_default, ll_merge_report, 1));
        ll_merge_report.setOnClickListener(new TemplateSelectListener(this,ll_merge_report, ll_merge_default, ll_merge_visit, 2));

        final LinearLayout llOne = findViewById(R.id.ll_one);
        final LinearLayout llTwo = findViewById(R.id.ll_two);
        final LinearLayout llThree = findViewById(R.id.ll_three);
        final LinearLayout llFour = findViewById(R.id.ll_four);

        // Same highlighting rule for the merge pattern, default "one"; an unknown value highlights
        // none of the four.
        String merge_pattern =  prefs.getString("merge_pattern","one");
        if(merge_pattern.equals("one")){
            llOne.setBackgroundResource(R.drawable.item_border);
        }
        else if(merge_pattern.equals("two")){
            llTwo.setBackgroundResource(R.drawable.item_border);
        }
        else if(merge_pattern.equals("three")){
            llThree.setBackgroundResource(R.drawable.item_border);
        }
        else if(merge_pattern.equals("four")){
            llFour.setBackgroundResource(R.drawable.item_border);
        }

        // All four listeners share the same four views in the same order and differ only in the
        // trailing code: 3 for llOne, then 0, 1 and 2 for the others.
        llOne.setOnClickListener(new MergePatternClickListener(this,llOne, llTwo, llThree, llFour, 3));
        llTwo.setOnClickListener(new MergePatternClickListener(this,llOne, llTwo, llThree, llFour, 0));
        llThree.setOnClickListener(new MergePatternClickListener(this,llOne, llTwo, llThree, llFour, 1));
        llFour.setOnClickListener(new MergePatternClickListener(this,llOne, llTwo, llThree, llFour, 2));

        quantityText = findViewById(R.id.tvQuantity);
        // Same lookup as refreshQuantityText: each pattern keeps its own count under
        // "<pattern>_qty", so pattern "three" with nothing stored shows 4.
        String quantity_pattern =  prefs.getString("merge_pattern","one");
        int quantity = defaultQuantity;

        if(quantity_pattern.equals("one")){
            quantity = prefs.getInt("one_qty",defaultQuantity);
        }
        else if(quantity_pattern.equals("two")){
            quantity = prefs.getInt("two_qty",defaultQuantity);
        }
        else if(quantity_pattern.equals("three")){
            quantity = prefs.getInt("three_qty",defaultQuantity);
        }
        else if(quantity_pattern.equals("four")){
            quantity = prefs.getInt("four_qty",defaultQuantity);
        }

        quantityText.setText(String.valueOf(quantity));

        ImageView iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new MainActivityClickListener(this,2));

        ImageView iv_sub = findViewById(R.id.iv_sub);
        iv_sub.setOnClickListener(new MainActivityClickListener(this,3));

        ImageView ivSwitchCamera = findViewById(R.id.ivSwitchCamera);
        ivSwitchCamera.setOnClickListener(new MainActivityClickListener(this,4));

        // 获得头部布局
        navHeaderView = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);


        LinearLayout ll_user_agreement = navHeaderView.findViewById(R.id.ll_user_agreement);
        ll_user_agreement.setOnClickListener(new MainActivityClickListener(this,5));

        LinearLayout ll_user_privacy = navHeaderView.findViewById(R.id.ll_user_privacy);
        ll_user_privacy.setOnClickListener(new MainActivityClickListener(this,6));

        LinearLayout ll_about = navHeaderView.findViewById(R.id.ll_about);
        ll_about.setOnClickListener(new MainActivityClickListener(this,7));

        String webChatUnionId = prefs.getString(getString(R.string.webchat_unionid),"");
        String mobileNumber = prefs.getString(getString(R.string.mobile_number),"");

        // With neither a union id nor a phone number stored, the header shows the logged-out text
        // and a visible login button; otherwise loginButton is never assigned and stays null.
        if(webChatUnionId.isEmpty() && mobileNumber.isEmpty()){

            TextView textViewMembershipStatus = navHeaderView.findViewById(R.id.tvMembershipStatus);
            textViewMembershipStatus.setText("未登录");

            loginButton = navHeaderView.findViewById(R.id.btnLogin);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new MainActivityClickListener(this,8));
        }

        Button buyVipButton = navHeaderView.findViewById(R.id.btnBuyVIP);
        buyVipButton.setOnClickListener(new MainActivityClickListener(this,10));

        final Button generateBitmapButton = navHeaderView.findViewById(R.id.btnGenerateBitmap);
        final TextView generateBitmapMsgTv = navHeaderView.findViewById(R.id.GenerateBitmapMsg);

        // Both header buttons use ActionClickListener told apart by code 0 or 1, each with its own
        // button and message view.
        generateBitmapButton.setOnClickListener(new ActionClickListener(this,generateBitmapButton,generateBitmapMsgTv, 0));

        final Button uploadTemplateButton = navHeaderView.findViewById(R.id.btnUploadTemplate);
        final TextView uploadTemplateMsgTv = navHeaderView.findViewById(R.id.tvUploadTemplateMsg);

        uploadTemplateButton.setOnClickListener(new ActionClickListener(this,uploadTemplateButton, uploadTemplateMsgTv,1));


        Spinner spinnerTemplateOptions = findViewById(R.id.spinnerTemplateOptions);

        spinnerTemplateOptions.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // The returned path is discarded here.
        AppUtils.getPrivateFilesDirPath(MainActivity.this);

        screenHeightPx = AppUtils.getScreenHeight(this);

        timerText = findViewById(R.id.tv_timer);

        // Runs TaskRunnable code 0 on AppUtils' shared executor, not on this activity's own
        // executor field.
        AppUtils.executor.execute(new TaskRunnable(this,0));

        // Gives the location library the privacy consent it checks before a client can be used.
        LocationClient.setAgreePrivacy(true);

        bottomBar = findViewById(R.id.bottom_bar);

        editTemplateDialog = findViewById(R.id.edit_template_dialog);
        ConstraintLayout.LayoutParams layoutParamsDialog = (ConstraintLayout.LayoutParams) editTemplateDialog.getLayoutParams();
        // The edit dialog takes three fifths of the screen height, e.g. 1440 px of 2400;
        // resetBottomOffsetList adds the same amount to the watermark offset.
        layoutParamsDialog.height = 3 * screenHeightPx / 5;
        editTemplateDialog.setLayoutParams(layoutParamsDialog);

        bottomWmList = findViewById(R.id.bottom_wm_list);

        ConstraintLayout.LayoutParams wmListParams = (ConstraintLayout.LayoutParams) bottomWmList.getLayoutParams();
        // The template list panel takes half the height, e.g. 1200 px of 2400.
        wmListParams.height = screenHeightPx / 2;
        bottomWmList.setLayoutParams(wmListParams);

        addTemplateLayout = findViewById(R.id.ll_add_template);

        watermarkLayout = findViewById(R.id.ll_watermark);
        watermarkLayout.setOnClickListener(new MainButtonClickListener(this));

        recordButton = findViewById(R.id.button_record);
        captureButton = findViewById(R.id.button_capture);
        captureButton.setBackgroundResource(R.drawable.capture);
        recordingIndicator = findViewById(R.id.recording_indicator);

        viewMediaButton = findViewById(R.id.ivViewMedia);
        otherLayout = findViewById(R.id.ll_other);
        otherLayout.setBackgroundColor(Color.WHITE);

        viewMediaButton.setOnClickListener(new MainActivityClickListener(this,11));
        recordButton.setOnClickListener(new MainActivityClickListener(this,12));

        TextView tvQQ = navHeaderView.findViewById(R.id.tv_qq);
        String link = "QQ<u>123456789</u>";
        tvQQ.setText(Html.fromHtml(link));
        tvQQ.setOnClickListener(new MainActivityClickListener(this,13));

        captureButton.setOnClickListener(new MainActivityClickListener(this,14));
        cancelLayout.setOnClickListener(new MainActivityClickListener(this,15));

        addTemplateButton = findViewById(R.id.button_add_template);
        EditText editButtonName = findViewById(R.id.edit_template_name);

        // MultiClickListener code 1 receives the template-name field; the editor's close button in
        // showEditTemplate uses code 0 with the template item instead.
        addTemplateButton.setOnClickListener(new MultiClickListener(1,this,editButtonName));

        RecyclerView recyclerViewNavMenu = this.findViewById(R.id.recyclerViewNavMenu);
        LinearLayoutManager navLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewNavMenu.setLayoutManager(navLayoutManager);
        // Three mode tabs in this order; their taps go to MainActivityListener, the same listener
        // class the category menu uses.
        String[] arrNavMenuNames = {"录像", "拍照", "拼图"};

        NavMenuAdapter navMenuAdapter = new NavMenuAdapter(arrNavMenuNames);

        recyclerViewNavMenu.setAdapter(navMenuAdapter);

        navMenuAdapter.setOnItemClickListener(new MainActivityListener(this));

        // Sets the initial 150 dp offset; resetBottomOffsetList later switches to the panel-height
        // one.
        this.resetBottomOffsetInit();

        OrientationTracker tracker = new OrientationTracker(this, this);
        tracker.enable();
        orientationTracker = tracker;

        refreshTask = new OrientationRotateTask(this);
        mainHandler.post(refreshTask);

        // The device info reply goes to InstallTimeListener.
        DeviceDao deviceDao = new DeviceDao(new InstallTimeListener(this));

        // Fallback chain: the field, then the stored "device_id", then a fresh AppUtils id, which
        // is not written back to prefs.
        if(deviceId.isEmpty()){
            deviceId = prefs.getString("device_id","");
            if(deviceId.isEmpty()){
                deviceId = AppUtils.getDeviceId(getApplicationContext());
            }
        }
        deviceDao.getDeviceInfo(this,deviceId);

        // 相机权限已授权
        if (hasAllPermissions()) {
                // Only an already complete grant starts the camera here; otherwise isFirstLaunch
                // stays true, so onResume does not ask, and asking is left to
                // requestCameraPermissions or showPermissionRationale.
                isFirstLaunch = false;
                isCameraActive = true;
                startCamera();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 停止方向刷新任务
        if (mainHandler != null && refreshTask != null) {
            mainHandler.removeCallbacks(refreshTask);
        }
        if (orientationTracker != null) {
            orientationTracker.disable();
        }
        // The recording renderer's frame counter ends with the screen.
        if (encoderInput != null) {
            encoderInput.release();
        }
    }

    /**
     * 请求所有OnCapturePermissions权限
     */

    public final void requestCameraPermissions() {
        // With nothing missing the camera starts at once; otherwise only the missing permissions
        // are requested under code 1001, the only code onRequestPermissionsResult handles.
        if (hasAllPermissions()) {

            isFirstLaunch = false;
            isCameraActive = true;
            startCamera();
            return;
        }

        ActivityCompat.requestPermissions(this,
                getRequiredPermissions(),
                1001);
    }
    /**
     * 增强版权限说明提示
     */
    public final void showPermissionRationale() {

        // The stored flag is set after a full grant; together with a complete grant it skips the
        // explanation and goes straight to requestCameraPermissions, which then starts the camera.
        boolean isFirst = prefs.getBoolean(getString(R.string.camera_auth_dialog),false);

        if(isFirst && hasAllPermissions()){
            requestCameraPermissions();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.open_camera_auth_alert));

        StringBuilder message = new StringBuilder();
        message.append("为了实现录像拍照功能，以下权限是必需的：\n\n");

        // Lists only the still-missing permissions, one line each; a permission without its own
        // text is shown by its raw name.
        for (String permission : getRequiredPermissions()) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    message.append("- 录制视频或拍摄照片需要使用相机权限。\n");
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    message.append("- 存储录制的视频和声音需要访问存储写入权限。\n");
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    message.append("- 录制音频需要使用麦克风权限。\n");
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    message.append("- 显示您的位置和速度需要获取精确定位权限。\n");
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    message.append("- 显示您的位置和速度需要获取粗略定位权限。\n");
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    message.append("- 存储录制的视频和声音需要访问存储读取权限。\n");
                    break;
                default:
                    message.append("- 需要权限: ").append(permission).append("\n");
                    break;
            }
        }

        message.append("\n请您确认授权，您如果拒绝开启，将无法使用上述功能。");

        builder.setMessage(message.toString());
        builder.setPositiveButton(
                getString(R.string.ok_button)
                        ,new MainDialogClickListener(this));
        builder.setNegativeButton(getString(R.string.cancel_button),new EmptyDialogClickListener());
        builder.show();
    }
    /**
     * 权限请求结果处理
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes get only the superclass call above.
        if (requestCode != 1001) return;

        // An interrupted request gives empty results: it is a cancellation, and nothing starts.
        if (grantResults.length == 0) return;
        // A single denial in the results makes the whole request a failure.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            // Remembered so showPermissionRationale can skip its explanation later.
            prefsEditor.putBoolean(getString(R.string.camera_auth_dialog), true).apply();
            startCamera();
            isCameraActive = true;
            isFirstLaunch = false;
            return;
        }

        // The denied list is rebuilt from the current permission state rather than from
        // grantResults, each name followed by "、"; camera and microphone denied gives
        // "相机权限、录音(麦克风)权限" once the trailing mark is cut.
        StringBuilder forbiddenPermissions = new StringBuilder();
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        forbiddenPermissions.append("相机权限");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        forbiddenPermissions.append("存储写入权限");
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        forbiddenPermissions.append("录音(麦克风)权限");
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        forbiddenPermissions.append("精确定位权限");
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        forbiddenPermissions.append("粗略定位权限");
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        forbiddenPermissions.append("存储读取权限");
                        break;
                    default:
                        forbiddenPermissions.append(permission);
                        break;
                }
                forbiddenPermissions.append("、");
            }
        }

        // The separator is a single character, so deleting the last char removes exactly the
        // trailing "、"; an empty list is left as it is.
        if (forbiddenPermissions.length() > 0) {
            forbiddenPermissions.delete(forbiddenPermissions.length() - 1, forbiddenPermissions.length());
        }

        String message = "您已经禁止了以下权限：" + forbiddenPermissions.toString()
                + "，请点击相应按钮重新请求权限（推荐，更简单更快速，某些安卓版本可以）！"
                + "也可前往设置页面手动开启权限。";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限被禁止");
        builder.setMessage(message);
        builder.setPositiveButton(
                "去设置页面", new ConfirmDialogListener(this,0));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 获取尚未授权的权限数组
     * @return permissions
     */
    public final String[] getRequiredPermissions() {
        // Only permissions not yet granted are collected, so an empty array means everything the
        // current mode needs is granted.
        ArrayList<String> permissions = new ArrayList<>();

        // 动态添加权限
        addPermissionIfMissing(permissions, Manifest.permission.CAMERA);

        // The microphone is needed only in record mode, so changing captureMode changes what
        // hasAllPermissions reports.
        if(captureMode.equals("record")){
            addPermissionIfMissing(permissions, Manifest.permission.RECORD_AUDIO);
        }

        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        addPermissionIfMissing(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);


        // Storage permissions are asked only up to Android 10 (API 29); later releases save
        // through MediaStore in saveScreenImage and startVideoRecording.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Android 10 及以下需要存储权限
            addPermissionIfMissing(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermissionIfMissing(permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return permissions.toArray(new String[0]);
    }

    public final void addPermissionIfMissing(ArrayList<String> list, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(permission);
        }
    }

    /**
     * 检查所有权限是否已授权
     * @return 是否已授权
     */
    public final boolean hasAllPermissions() {
        // Every element returned is already ungranted, so this returns true exactly when
        // getRequiredPermissions returns an empty array.
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    // 在 onSaveInstanceState() 中保存状态
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate with defaults true and false respectively.
        outState.putBoolean("isFirstLaunch", isFirstLaunch);
        outState.putBoolean("isCameraActive", isCameraActive);
    }
    /**
     * 启动相机
     */
    public final void startCamera() {
        // Uses the screen size measured in onCreate; any failure is rethrown unchecked and is not
        // caught here.
        try {

            startCameraPreview(screenWidth, screenHeight);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 保存编辑后的模板并重新生成预览图
     */
    public static void saveTemplateAndRefresh(MainActivity activity, List<?> items, String templateName) throws JSONException, ParseException {
        // The JSON is written before the previews are drawn, and two previews are rebuilt because
        // saveTemplateJson writes the file both to the current folder and to "我的".
        activity.saveTemplateJson(items, templateName + ".json");
        String fileName = MediaFileUtils.getFileNameWithoutExt(templateName);
        // Same folder choice as saveTemplateJson, so the first preview matches the folder just
        // written.
        String menuName = activity.currentMenuName.equals("") ? activity.prefs.getString("menu_name", "考勤打卡") : activity.currentMenuName;
        activity.generateTemplateBitmap(new ItemModel(fileName, fileName, menuName));
        activity.generateTemplateBitmap(new ItemModel(fileName, fileName, "我的"));
        AppConstants.reset_watermark = true;
    }

    /**
     * 生成水印模板预览图并保存为图片文件
     */
    public final void generateTemplateBitmap(ItemModel item) throws JSONException, ParseException {

    // Fixed sample values fill the model, so every preview shows the same time, place, weather and
    // speed instead of live data.
    String jsonTemplate = item.getJsonTemplate();

//模拟数据
    WMModel wmModel = new WMModel();
    wmModel.setTime("08:00");
    wmModel.setBrandLogo("");
    wmModel.setLocation("北京市.中关村大街");
    wmModel.setWeather("晴 23°C");

    // The sample date comes from a constant string; a parse failure would be rethrown unchecked.
    String dateStr = "2020-08-08 18:08";

    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    Date date = null;
    try {
        date = inputFormat.parse(dateStr);
    } catch (ParseException e) {
        throw new RuntimeException(e);
    }

    wmModel.setDate(date);

    wmModel.setLatitude(24.123463);
    wmModel.setLongitude(103.100511);

    wmModel.setTemperature("23");
    wmModel.setWindDirection("东");
    wmModel.setWindPower("≤3");
    wmModel.setHumidity("19");

    float speed = 12.2f;
    // String.format uses the default locale, so the decimal mark follows the device, giving 12.2
    // or 12,2.
    String formattedVal = String.format("%.1f 公里/小时", speed);

    wmModel.setSpeed(formattedVal);

    // Previews are three fifths of the screen width, e.g. 648 px on a 1080 px screen.
    int width = AppUtils.getScreenWidth(getApplicationContext()) * 3 / 5;

    String menuName = item.getMenuName();
    // The fully qualified name is needed because the imported WatermarkRenderer is the
    // app.gl.watermark class.
    String jsonString = app.image.WatermarkRenderer.loadJSONFiles( menuName + File.separator + jsonTemplate + ".json", this);

    String template = "";
    JSONArray itemsArray = new JSONArray();

    // No file, an empty file, or a file without a template name ends the method with no image
    // written; a missing items array only leaves itemsArray empty.
    if (jsonString != null && !jsonString.isEmpty()) {
        try {
            // 解析 JSON 字符串为 JSONObject
            JSONObject json = new JSONObject(jsonString);

            if (json.has("template")) {
                template = json.getString("template");
            } else {
                Log.e("JSON_ERROR", "JSON 数据中缺少 'template' 字段");
            }

            if (json.has("items")) {
                itemsArray = json.getJSONArray("items");
            } else {
                Log.e("JSON_ERROR", "JSON 数据中缺少 'items' 字段");
            }

        } catch (JSONException e) {
            throw e;
        }
    }else{
        return;
    }

    if (template.isEmpty() || template.equals("")) {
        return;
    }

    // The local templateBitmap hides the field of the same name, which this method never touches.
    Bitmap templateBitmap = app.image.WatermarkRenderer.createBitmapFromJsonInter(this,item.getMenuName(), jsonString, jsonTemplate, wmModel,width);

    if (templateBitmap != null) {

        // Only the picture-title template gets images merged in: the title at the full preview
        // width, then the brand logo at two thirds, e.g. 648 and 432 px.
        if (template.equals("图片标题模板")) {
            if (itemsArray.length() > 0) {
                try {
                    // 标题图处理
                    Bitmap bitmapTitle = findImageBitmapFromItems(itemsArray, "标题图", width);
                    if (bitmapTitle != null) {
                        templateBitmap = BitmapUtils.mergeBitmaps(templateBitmap, bitmapTitle,this);
                    }

                    // 品牌图处理
                    int brandLogoWidth = width * 2 / 3;
                    Bitmap bitmapBrandLogo = findImageBitmapFromItems(itemsArray, "品牌图", brandLogoWidth);
                    if (bitmapBrandLogo != null) {
                        templateBitmap = BitmapUtils.mergeBitmaps(templateBitmap, bitmapBrandLogo, this);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        //保存为图片文件
        File imagesDir = new File(this.getFilesDir(), "template_images");
        // The file is named <menu>_<template>.png under template_images, the same name
        // renameTemplate moves along with the JSON.
        if (!imagesDir.exists()) {
            imagesDir.mkdirs();
        }
        File file = new File(imagesDir, item.getMenuName() + "_" + jsonTemplate + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            templateBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled after writing, so it must not be used once this method
            // returns; a write failure is only printed.
            if (templateBitmap != null) {
                templateBitmap.recycle();
            }
        }
    }

}
    /**
     * 从items数组中按名称查找图片位图
     */
    public final Bitmap findImageBitmapFromItems(JSONArray items,String name,int maxImgWidth) throws JSONException {
        // The first item with the wanted name decides the result: if it is hidden or its text has
        // no slash, null comes back and later items of that name are never examined.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String itemName = item.optString("name");
           if(name.equals("品牌图")){
                if ("品牌图".equals(itemName)) {
                    String textStr = item.optString("text");
                    boolean enable_visible = item.getBoolean("enable_visible");
                    if (enable_visible && textStr != null && textStr.contains("/")) {
                        // The text is split at its first slash into folder and file name, e.g.
                        // "logos/a.png" gives "logos" and "a.png"; a missing enable_visible key
                        // throws JSONException.
                        int idx = textStr.indexOf("/");
                        String dir = textStr.substring(0, idx);
                        String fileName = textStr.substring(idx + 1);

                        // 调用方法获取图片路径
                        Bitmap brandLogoBitmap = MediaFileUtils.getImageBitmap(this,fileName,dir,maxImgWidth);

                        if (brandLogoBitmap == null) {
                            Log.e("MainActivity", "Failed to load brand logo bitmap");
                            return null;
                        }
                        return  brandLogoBitmap;
                    }
                    return null;
                }
           } else if(name.equals("标题图") && "标题图".equals(itemName)){
               String textStr = item.optString("text");
               boolean enable_visible = item.getBoolean("enable_visible");
               if (enable_visible && textStr != null && textStr.contains("/")) {
                   int idx = textStr.indexOf("/");
                   String dir = textStr.substring(0, idx);
                   String fileName = textStr.substring(idx + 1);

                   // 调用方法获取图片路径
                   Bitmap titleBitmap = MediaFileUtils.getImageBitmap(this,fileName,dir,maxImgWidth);

                   if (titleBitmap == null) {
                       Log.e("MainActivity", "Failed to load title bitmap");
                       return null;
                   }
                   return  titleBitmap;
               }
               return null;
           }
        }
        return null; // 未找到符合条件的项
    }



    /**
     * 裁剪预览画面，去掉头部和底部区域
     */
    public Bitmap captureSurfaceView(TextureView surfaceView) {

        // TextureView.getBitmap copies the current frame at the view's size; null means there is
        // no frame to copy yet.
        Bitmap originalBitmap =  surfaceView.getBitmap();

        if (originalBitmap == null) {
            AppUtils.showToast(this,"拍照失败！");
            return null;
        }
        // 获取头部和底部的高度
        int headerHeight = findViewById(R.id.top_bar).getHeight();
        int footerHeight = findViewById(R.id.bottom_bar).getHeight();

        // 计算中间区域的高度
        int newHeight = originalBitmap.getHeight() - headerHeight - footerHeight;

        // If the bars together are as tall as the frame, the height is zero or less and
        // createBitmap throws, which becomes a toast and null.
        try {
            // 裁剪图像
            return Bitmap.createBitmap(originalBitmap, 0, headerHeight, originalBitmap.getWidth(), newHeight);
        } catch (IllegalArgumentException e) {
            // 捕获裁剪过程中的异常
            e.printStackTrace();
            AppUtils.showToast(this,"裁剪失败，请检查区域参数");
            return null; // 返回 null 以避免崩溃
        }
    }

    /**
     * Returns a message for the stored nickname, not a duration, and records whether membership is
     * active; a string that fails to parse returns an error text and leaves the stored flag
     * unchanged.
     */
    public String calculateTimeToExpiration(String usedExpireDate) {
        // The pattern needs milliseconds and an offset written in X form, such as Z or +08.
        try {
            // 定义日期格式
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX");
            // 解析 usedExpireDate 和当前日期
            OffsetDateTime usedExpireDateTime = OffsetDateTime.parse(usedExpireDate, formatter);
            // The current UTC instant moved eight hours forward; its offset stays UTC, and the
            // comparison below is between instants.
            OffsetDateTime nowWithOffset = OffsetDateTime.now(ZoneOffset.ofHours(0)).withOffsetSameInstant(ZoneOffset.UTC).plusHours(8);

            String nickName = prefs.getString(getString(R.string.webchat_nickname),"");

            if (nowWithOffset.isAfter(usedExpireDateTime)) {
               prefsEditor.putBoolean(getString(R.string.is_membership),false).apply();
               return nickName + ",您的会员已过期或没有购买会员";
            }

            prefsEditor.putBoolean(getString(R.string.is_membership),true).apply();

            // 计算剩余时间
            long years = ChronoUnit.YEARS.between(nowWithOffset, usedExpireDateTime);
            nowWithOffset = nowWithOffset.plusYears(years);

            long months = ChronoUnit.MONTHS.between(nowWithOffset, usedExpireDateTime);
            nowWithOffset = nowWithOffset.plusMonths(months);

            long days = ChronoUnit.DAYS.between(nowWithOffset, usedExpireDateTime);
            nowWithOffset = nowWithOffset.plusDays(days);

            long hours = ChronoUnit.HOURS.between(nowWithOffset, usedExpireDateTime);
            nowWithOffset = nowWithOffset.plusHours(hours);

            long minutes = ChronoUnit.MINUTES.between(nowWithOffset, usedExpireDateTime);

            // Under two months with no whole year, the reminder always lists months, days, hours
            // and minutes, zeros included.
            if( years==0 && months < 2 ){
                return nickName + ",您的会员即将到期，请及时续费！\n剩余时间："+months + " 月 " + days + " 天 " + hours + " 小时 " + minutes  + " 分钟";
            }else{
                // 构建剩余时间的描述
                StringBuilder formattedTime = new StringBuilder(nickName+",您的会员过期还有\n ");
                // This branch means at least a year or at least two months, so months, days and
                // hours are always printed; only the year part can be dropped, e.g. 3 months and 0
                // days reads "3 月 0 天" followed by hours and minutes.
                if (years > 0) {
                    formattedTime.append(years).append(" 年 ");
                }
                if (months > 0 || years > 0) {
                    formattedTime.append(months).append(" 月 ");
                }
                if (days > 0 || months > 0 || years > 0) {
                    formattedTime.append(days).append(" 天 ");
                }
                if (hours > 0 || days > 0 || months > 0 || years > 0) {
                    formattedTime.append(hours).append(" 小时 ");
                }
                formattedTime.append(minutes).append(" 分钟");
                return formattedTime.toString();
            }

        } catch (Exception e) {
            return "日期解析错误：" + e.getMessage();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a running camera is stopped; clearing the flag lets onResume restart it, and a
        // CameraAccessException is rethrown unchecked.
        if(isCameraActive){
            try {
                if (cameraSurface != null) {
                    cameraSurface.stopCamera();
                }
            } catch (CameraAccessException e) {
                throw new RuntimeException(e);
            }
            isCameraActive = false;
        }
    }

    /**
     * Builds the category tab strip; its taps go to the same MainActivityListener class as the
     * mode tabs set up in onCreate.
     */
    public final void setupCategoryMenu() {
        // 初始化 RecyclerView
        RecyclerView recyclerView = this.findViewById(R.id.recyclerViewCategoryMenu);
        recyclerView.setSoundEffectsEnabled(false);
        // 设置为水平方向的 LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 设置 Adapter
        CategoryMenuAdapter adapter = new CategoryMenuAdapter(categoryNames);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MainActivityListener(this));
        // 设置默认选中"我的"（第一个项目）
        adapter.setSelectedPosition(0);
    }


    public final void updateTimerText() {
        // Minutes are not wrapped into hours: 125 s gives "02:05" and 6000 s gives "100:00".
        String time = String.format("%02d:%02d", recordSeconds / 60, recordSeconds % 60);
        timerText.setText(time);
    }
    /**
     * The quarter-size thumbnail is shown on the media button before saving, so it appears even
     * when the save fails; the outcome is recorded in savedMediaUri.
     */
    public void saveScreenImage(Bitmap croppedBitmap) {

        String currentTimestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // The timestamped name is used only on the MediaStore branch; before Android 10 the path
        // comes from MediaFileUtils.getImageFilePath.
        String imageFileName = "IMG_" + currentTimestamp +".jpg";

        // Integer division: a 1080x1800 crop gives a 270x450 thumbnail, scaled without filtering.
        Bitmap thumbnail = Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth() / 4, croppedBitmap.getHeight() / 4, false);
        viewMediaButton.setImageBitmap(thumbnail);

        FileOutputStream out = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android 10以上
            Uri savedUri = MediaFileUtils.saveImageToMediaStore(this, croppedBitmap, imageFileName);
            savedMediaUri = savedUri;
            if (savedUri != null) {
                AppUtils.showToast(this,"拍照成功！");
            }else{
                AppUtils.showToast(this,"文件保存失败！");
            }
        } else{

            String path = MediaFileUtils.getImageFilePath(this);
            File bitmapFile =  new File(path);

            try {
                out = new FileOutputStream(bitmapFile,false);
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // Before Android 10 the uri is a FileProvider one under the package's
                // ".fileprovider" authority, and the media scan makes the file visible to other
                // apps.
                savedMediaUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", bitmapFile);
                MediaScannerConnection.scanFile(this, new String[]{bitmapFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                AppUtils.showToast(this,"拍照成功！");
            } catch (Exception e) {
                e.printStackTrace();
                // As from Android 10 on, a failed save clears the previous uri and says so.
                savedMediaUri = null;
                AppUtils.showToast(this,"文件保存失败！");
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // 根据当前拼图模式刷新数量显示
    @SuppressLint("SetTextI18n")
    public final void refreshQuantityText(){

        // Reads the count for the current pattern; an unknown pattern shows the default 4.
        String merge_pattern =  prefs.getString("merge_pattern","one");
        int quantity = defaultQuantity;

        if(merge_pattern.equals("one")){
            quantity = prefs.getInt("one_qty",defaultQuantity);
        }
        else if(merge_pattern.equals("two")){
            quantity = prefs.getInt("two_qty",defaultQuantity);
        }
        else if(merge_pattern.equals("three")){
            quantity = prefs.getInt("three_qty",defaultQuantity);
        }
        else if(merge_pattern.equals("four")){
            quantity = prefs.getInt("four_qty",defaultQuantity);
        }

        quantityText.setText(String.valueOf(quantity));

    }
    public final void saveQuantity() {

        // The count is taken from the displayed text, so a non-numeric text throws
        // NumberFormatException; it is stored under the current pattern's key, and not at all for
        // an unknown pattern.
        int quantity = Integer.parseInt(quantityText.getText().toString());

        String merge_pattern =  prefs.getString("merge_pattern","one");

        if(merge_pattern.equals("one")){
            prefsEditor.putInt("one_qty",quantity).apply();
        }
        else if(merge_pattern.equals("two")){
            prefsEditor.putInt("two_qty",quantity).apply();
        }
        else if(merge_pattern.equals("three")){
            prefsEditor.putInt("three_qty",quantity).apply();
        }
        else if(merge_pattern.equals("four")){
            prefsEditor.putInt("four_qty",quantity).apply();
        }
    }

    /**
     * 保存模板的 items 到 JSON 文件
     */
    public final void saveTemplateJson(List<?> items, String fileName) throws JSONException {
        // Rewrites a template, keeping category, template name and isSystem from the copy already
        // on disk and replacing only its items.
        String folderName;
        if (currentMenuName.equals("")) {
            folderName = prefs.getString("menu_name", "考勤打卡");
        } else {
            folderName = currentMenuName;
        }

        // When nothing is on disk, the saved object holds items alone, with no category or
        // template field.
        HashMap<String, Object> data = new HashMap<>();
        String jsonString = app.image.WatermarkRenderer.loadJSONFiles(folderName + File.separator + fileName, this);
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                JSONObject json = new JSONObject(jsonString);
                // getString throws when category or template is missing; that is rethrown
                // unchecked below.
                String category = json.getString("category");
                String template = json.getString("template");
                // In "我的" the file's own category is kept. Elsewhere the category is forced to the
                // folder name. isSystem stays as the file holds it: true for the assets' templates.
                if (folderName.equals("我的")) {
                    data.put("category", category);
                } else {
                    data.put("category", folderName);
                }
                data.put("isSystem", json.optBoolean("isSystem", false));
                data.put("template", template);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        data.put("items", items);

        // Gson serialises the list as it stands, so the order of the items is the order saved.
        String dataJson = new Gson().toJson(data);
        // 非"我的"分类同时保存一份到"我的"
        if (!folderName.equals("我的")) {
            JsonFileStore.saveJSONFiles(fileName, dataJson, this, folderName);
            JsonFileStore.saveJSONFiles(fileName, dataJson, this, "我的");
        } else {
            JsonFileStore.saveJSONFiles(fileName, dataJson, this, "我的");
        }
    }

    /**
     * Rebuilds the editor list from the file in folderName; a missing or empty file gives an empty
     * list, and a missing key throws to the caller.
     */
    public final void loadEditItems(String folderName, ItemModel item) throws JSONException {

        String jsonString = JsonFileStore.loadJSONFiles(item.getJsonTemplate(),this,folderName);

        ArrayList<EditItemModel> itemsList = new ArrayList<>();

        if (jsonString != null && !jsonString.isEmpty()) {
            // 解析 JSON 字符串为 JSONObject
            JSONObject json = new JSONObject(jsonString);
            // 从JObj里得到一个（items）的数组
            JSONArray itemsArray = json.getJSONArray("items");
            if (itemsArray.length() > 0) {
                // 4. 获取每个 item 对象
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemObj = itemsArray.getJSONObject(i);

                    String name = itemObj.getString("name");
                    // text and format go through toString, so numbers or nested values in the file
                    // become their string form.
                    String text = itemObj.get("text").toString();
                    String format = itemObj.get("format").toString();
                    boolean enable_visible = itemObj.getBoolean("enable_visible");
                    // 创建 EditItemModel 实例并添加到列表
                    EditItemModel editItem = new EditItemModel(name, text, format, enable_visible);
                    itemsList.add(editItem);
                }
            }
        }
        // Uses editEnabled as it currently stands, so a reload keeps the present edit flag.
        setupEditTemplateList(itemsList,item,editEnabled);
    }

    /**
     * The parameters hide the fields of the same names; startCamera passes those fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void startCameraPreview(int screenWidth, int screenHeight) throws Exception {
        cameraContainer = findViewById(R.id.container_camera_surface_view);
        // The view of the last start, whose camera stopped when the screen paused, makes way.
        if (cameraSurface != null) {
            cameraContainer.removeView(cameraSurface);
        }

        // A new view is built on every start with the current cameraFacing and a
        // CameraConfiguredListener for this activity.
        cameraSurface = new CameraSurfaceView(this, screenWidth, screenHeight,cameraFacing, new CameraConfiguredListener(this));

         //给 CameraSurfaceView 设置点击事件
        cameraSurface.setOnWatermarkClickListener(new WatermarkClickListener(this));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,  // 填满父布局宽度
                FrameLayout.LayoutParams.MATCH_PARENT   // 填满父布局高度
        );

        // 将相机视图添加到容器
        cameraContainer.addView(cameraSurface, layoutParams);

        // 设置点击事件监听器
        findViewById(R.id.btn_zoom_wide_x).setOnClickListener(new MainActivityClickListener(this,21));
        // The zoom buttons use codes 21 to 24, and the 10x one uses 0; the listeners are set again
        // on every start.
        findViewById(R.id.btn_zoom_1x).setOnClickListener(new MainActivityClickListener(this,22));
        findViewById(R.id.btn_zoom_2x).setOnClickListener(new MainActivityClickListener(this,23));
        findViewById(R.id.btn_zoom_5x).setOnClickListener(new MainActivityClickListener(this,24));
        findViewById(R.id.btn_zoom_10x).setOnClickListener(new MainActivityClickListener(this,0));

    }

    /**
     * 更新主界面的预览
     */
    @SuppressLint("DefaultLocale")
    public final void updateMergePreview() {

        // An unknown pattern leaves gridColumns as the previous call set it.
        String merge_pattern =  prefs.getString("merge_pattern","one");

        if(merge_pattern.equals("one")){
            this.gridColumns = 1;
        }
        else if(merge_pattern.equals("two")){
            this.gridColumns = 2;
        }
        else if(merge_pattern.equals("three")){
            this.gridColumns = 3;
        }
        else if(merge_pattern.equals("four")){
            this.gridColumns = 4;
        }

        int columns = this.gridColumns; // 1-4列
        int cellWidth = 50;

        // 计算行数
        this.gridWidth = columns * cellWidth; // 每列宽度50px
        // Rows round up: 7 pictures in 3 columns give 3 rows, a 150x150 px bitmap of 50 px cells.
        int totalImages = Integer.parseInt(quantityText.getText().toString()); // 总图片数量（可根据实际数量修改）
        int rows = (totalImages + columns - 1) / columns; // 自动计算行数

        this.gridRows = rows;

        this.gridHeight = rows * cellWidth; // 每行高度50px

        // Height is capped at 400 px by shrinking the rows, not the columns: 10 rows would be 500
        // px, so each row becomes 40 px while cells stay 50 px wide.
        int maxHeight = 400;
        float cellHeight;
        if (gridHeight > maxHeight) {
            gridHeight = maxHeight;
            cellHeight = (float) maxHeight / rows;

        }
        else{
            cellHeight = 50; // 每行高度50px
        }

        // 创建Bitmap和Canvas
        Bitmap bitmap = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
        // gridPaint and fillPaint are not assigned anywhere in this class; the lines and filled
        // cells are drawn with whatever they hold.
        Canvas canvas = new Canvas(bitmap);

        // 绘制网格线
        for (int i = 0; i <= columns; i++) {
            float x = i * cellWidth;
            canvas.drawLine(x, 0, x, gridHeight, gridPaint);
        }
        for (int i = 0; i <= rows; i++) {
            float y = i * cellHeight;
            canvas.drawLine(0, y, gridWidth, y, gridPaint);
        }

        // 绘制已填充的单元格
        for (int i = 0; i < this.filledCellCount; i++) {
            // Filled cells go left to right, then top to bottom, and never past the picture count,
            // so they cannot overlap the gray cells drawn next.
            if (i >= totalImages) break; // 跳过超出总数的图片
            int row = i / columns;
            int col = i % columns;
            float left = col * cellWidth;
            float top = row * cellHeight;
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, fillPaint);
        }

        int lastRowIndex = this.gridRows - 1; // 最后一行的索引
        // Cells after the last picture in the final row are grayed: 7 pictures in 3 columns leave
        // 1, so columns 1 and 2 are gray; an exact fit starts the loop at columns and grays
        // nothing.
        int pictureCount = totalImages %columns;

        for (int i = pictureCount == 0 ? columns : pictureCount; i < columns; i++) {

            float left =  i * cellWidth;
            float top = lastRowIndex * cellHeight;

            Paint paint = new Paint();
            paint.setColor(Color.GRAY); // 设置你想要的颜色
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, paint);
        }

        // A template is scaled to the grid width keeping its aspect and stacked above the grid: a
        // 600x300 image over a 150 px grid becomes 150x75, for a 150x225 result.
        Bitmap templateBitmap = loadMergeTemplateBitmap();

        if (templateBitmap != null) {
            float ratio = (float) templateBitmap.getHeight() / templateBitmap.getWidth();
            int scaledWidth = gridWidth; // 新的宽度
            int scaledHeight = (int) (scaledWidth * ratio); // 按比例计算新的高度
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(templateBitmap, scaledWidth, scaledHeight, true);
            Bitmap combinedBitmap = combineBitmaps(scaledBitmap, bitmap);
            mergePreviewImage.setImageBitmap(combinedBitmap);
        } else {
            mergePreviewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * The default and any unknown template give null, which updateMergePreview treats as grid
     * only; the other two decode a fresh bitmap from resources on every call.
     */
    public final Bitmap loadMergeTemplateBitmap() {
        Bitmap templateBitmap = null;
        String merge_template = prefs.getString("merge_template","merge_default");

        if(merge_template.equals("merge_default")){
            templateBitmap = null;
        }
        else if(merge_template.equals("merge_visit")){
            templateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.visit_customer_2);
        }else if(merge_template.equals("merge_report")){
            templateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.work_report_2);
        }

        return templateBitmap;
    }

    public final void resetBottomOffsetList() {
        // Same three fifths of the screen height that onCreate gives the edit dialog, e.g. 1440 px
        // of 2400 added to the base offset.
        AppConstants.bottomOffset = AppConstants.initBottomOffset + 3 * screenHeightPx / 5;
        AppConstants.reset_watermark = true;

    }

    public final void resetBottomOffsetInit() {

        // 150 dp converted to pixels for the device, added to the base offset; both resets raise
        // reset_watermark, as saveTemplateAndRefresh does.
        AppConstants.bottomOffset = AppConstants.initBottomOffset + AppUtils.dpToPx(this,150);

        AppConstants.reset_watermark = true;
    }

    /**
     * Copies the currently selected template inside its own folder under the first free numbered
     * name.
     */
    public void copyTemplate(){
        // Works from the stored selection, not from a passed item, with the same defaults used
        // elsewhere.
        String name = prefs.getString("watermark_json_file_name", "上班打卡");
        String menuName = prefs.getString("menu_name", "考勤打卡");

        // 源文件路径
        String sourcePath = "json" + File.separator + menuName + File.separator + name + ".json";
        File sourceFile = new File(getFilesDir(), sourcePath);

        // 检查源文件是否存在
        if (!sourceFile.exists()) {
            Log.e("FileCopy", "源文件不存在: " + sourceFile.getAbsolutePath());
            return;
        }

        // 目标目录
        File destinationDir = sourceFile.getParentFile();
        if (!destinationDir.exists() && !destinationDir.mkdirs()) {
            Log.e("FileCopy", "无法创建目录: " + destinationDir.getAbsolutePath());
            return;
        }

        // 生成新文件名
        int index = 2;
        File destinationFile;
        do {
            String dName = name + index + ".json";
            destinationFile = new File(destinationDir, dName);
            index++;
        } while (destinationFile.exists());

        // 执行文件复制
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destinationFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            Log.i("FileCopy", "文件复制成功: " + destinationFile.getAbsolutePath());
            AppUtils.showToast(this,"文件复制成功！");
        } catch (IOException e) {
            Log.e("FileCopy", "文件复制失败", e);
            AppUtils.showToast(this,"文件复制失败！");
            // A failed copy removes the partial file, so that numbered name is free again.
            if(destinationFile.exists()){
                destinationFile.delete();
            }
        }
    }

    /**
     * Nothing is deleted in this method: the file goes to PayloadExtraTaskRunnable code 1 on a new
     * thread, and TemplateCheckCallbackImpl, holding this activity, the item and the file,
     * receives the result.
     */
    public void deleteTemplate(ItemModel item) {
        String separator = File.separator;
        String relativePath = "json" + separator + item.getMenuName() + separator + item.getJsonTemplate() + ".json";

        // 创建文件对象（保持相对路径）
        File targetFile = new File(getFilesDir(), relativePath);

        TemplateCheckCallbackImpl callback = new TemplateCheckCallbackImpl(this, item, targetFile);
        new Thread(new PayloadExtraTaskRunnable(1,targetFile, callback)).start();
    }

    /**
     * Asks before deleting; the removal itself is left to DeleteFileDialogListener with the file
     * and its relative path, and cancel goes to DismissOrCancelListener code 0.
     */
    public void confirmDeleteTemplate(ItemModel item) {
        String jsonTemplate = item.getJsonTemplate();
        String menuName = item.getMenuName();

        String separator = File.separator;
        String relativePath = "json" + separator + menuName + separator + jsonTemplate + ".json";

        // 创建文件对象（保持相对路径）
        File targetFile = new File(getFilesDir(), relativePath);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("确认删除")
                .setMessage("您确定要删除模板 \"" + jsonTemplate + "\" 吗？")
                .setPositiveButton("确认", new DeleteFileDialogListener(this,targetFile,relativePath))
                .setNegativeButton("取消",new DismissOrCancelListener(0))
                .show();
    }

    /**
     * Renames within the same folder; a missing source only logs, and a taken target name returns
     * with no toast.
     */
    public void renameTemplate(String newTemplate, ItemModel item) {
        String menuName = item.getMenuName();
        String separator = File.separator;
        String oldRelativePath =  "json" + separator + menuName + separator + item.getJsonTemplate() + ".json";
        File oldFile = new File(getFilesDir(), oldRelativePath);
        String newRelativePath = "json" + separator + menuName + separator + newTemplate + ".json";
        File newFile = new File(getFilesDir(), newRelativePath);

        // 检查原始文件是否存在
        if (!oldFile.exists()) {
            // 原始文件不存在，处理此情况
            Log.e("renameTemplate", "原始文件不存在: " + oldRelativePath);
            return;
        }

        // 检查新文件名是否已存在
        if (newFile.exists()) {
            return;
        }
        // 重命名文件
        boolean success = oldFile.renameTo(newFile);
        // On success the stored selection points to the new name; the preview rename's result is
        // not checked, so a missing preview simply stays missing.
        if (success) {
            // 文件重命名成功
            prefsEditor.putString("watermark_json_file_name",newTemplate).apply();
            // The preview follows the file, or the renamed row would show none.
            new File(getFilesDir(), "template_images" + separator + menuName + "_" + item.getJsonTemplate() + ".png")
                    .renameTo(new File(getFilesDir(), "template_images" + separator + menuName + "_" + newTemplate + ".png"));
            Log.d("renameTemplate", "文件重命名成功: " + newRelativePath);
            AppUtils.showToast(this,"文件重命名成功!");
        } else {
            // 文件重命名失败
            Log.e("renameTemplate", "文件重命名失败");
            AppUtils.showToast(this,"文件重命名失败!");
        }
    }

    // 合并两张 Bitmap
    public static Bitmap combineBitmaps(Bitmap top, Bitmap bottom) {
        // Either input null gives null; updateMergePreview always passes two bitmaps.
        if (top == null || bottom == null) {
            return null;
        }

        // 创建一个新的 Bitmap，宽度取两者中的最大值，高度为两者高度之和
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int height = top.getHeight() + bottom.getHeight();
        Bitmap combinedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 在新的 Bitmap 上绘制
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(top, (width - top.getWidth()) / 2.0f, 0, null); // 居中上部的图片
        canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2.0f, top.getHeight(), null); // 居中下部的图片

        return combinedBitmap;
    }
    @Override
    public final void onResume() {
        super.onResume();

        // Membership is refreshed on every resume when any login id is stored;
        // MembershipResponseListener receives the reply.
        String webChatUnionId = prefs.getString(getString(R.string.webchat_unionid),"");
        String userPhoneNumber = prefs.getString(getString(R.string.mobile_number),"");
        if(!webChatUnionId.isEmpty() || !userPhoneNumber.isEmpty()){
            // 获得会员信息
            UserDao userDao = new UserDao(new MembershipResponseListener(this));
            userDao.getUserInfo(this,webChatUnionId,userPhoneNumber);
        }

        // Restarts the camera after a pause, never on a first launch; the flag is set right away,
        // even while a permission dialog may still be open.
        if (!isFirstLaunch && !isCameraActive){
            //权限请求和相机启动
            requestCameraPermissions();
            isCameraActive = true;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Results go only to the current editor's listener; with no editor shown they are
            // dropped, and its checked exceptions are rethrown unchecked.
            if (editItemAdapter != null && editItemAdapter.getOnActivityResultListener() != null) {
                ActivityResultListener listener = (ActivityResultListener) editItemAdapter.getOnActivityResultListener();
                try {
                    listener.onActivityResult(requestCode, resultCode, data);
                } catch (JSONException | ParseException e) {
                    throw new RuntimeException(e);
                }
            }
    }
    public final void startVideoRecording() {

        String currentTimestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String videoFileName = "VID_" + currentTimestamp +".mp4";
        FileDescriptor fd = null;

        // Android 10 and later record through a MediaStore file descriptor, and a null one stops
        // with IllegalStateException; older releases pass a plain path and a null descriptor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fd = MediaFileUtils.createVideoFileDescriptor(this,videoFileName);

            if (fd == null) {
                throw new IllegalStateException("无法创建视频文件");
            }

            Pair<Uri, String> videoInfo = MediaFileUtils.getVideoFileUriAndPath(this,videoFileName);
            if (videoInfo != null) {
                Uri videoUri = videoInfo.first;
                videoPath = videoInfo.second;
                // 这里可以根据需要使用 videoUri 和 videoPath
                Log.d("MainActivity", "Video Uri: " + videoUri);
                Log.d("MainActivity", "Video Path: " + videoPath);
            } else {
                Log.e("MainActivity", "Failed to get video Uri and path");
            }
        }else{
            videoPath = MediaFileUtils.getVideoFilePath(this);
        }

        // Width and height are swapped on the way in and on the way out, so a 1920x1080 preview
        // size becomes a 1080x1920 encoder frame; camera_name is the one switchCamera keeps in
        // step with cameraFacing.
        Size previewSize = CameraUtils.getBestPreviewSize(this,screenHeight, screenWidth,AppConstants.camera_name);
        int width = previewSize.getHeight();
        int height =previewSize.getWidth();

        // encoderInput, the renderer that onDestroy releases, is handed over as it stands; this
        // class never assigns it.
        mediaEncoder = new MediaEncoder(encoderInput);
        mediaEncoder.MediaEncodeInit(
                videoPath,
                fd,
                MediaRecorder.AudioSource.DEFAULT,
                MediaFormat.MIMETYPE_AUDIO_AAC,
                44100,
                2,
                16,
                MediaFormat.MIMETYPE_VIDEO_AVC, // H.264 标准
                width,
                height);
        // The encoder thread gets the preview view's EGL context and the continuous render mode,
        // so cameraSurface must exist before recording starts.
        mediaEncoder.initThread(new VideoCaptureListener(this), cameraSurface.getEglContext(),EglTextureView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Looks the path up in the MediaStore video table by its DATA column and uses only the first
     * row; a missing file, no matching row or a failed query all give null.
     */
    public static Uri getVideoContentUri(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("VideoThumbnail", "File does not exist: " + filePath);
            return null;
        }

        Uri uri = null;
        ContentResolver cr = context.getContentResolver();
        Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = new String[]{filePath};

        try (Cursor cursor = cr.query(baseUri, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                long id = cursor.getLong(idIndex);
                uri = ContentUris.withAppendedId(baseUri, id);
            }
        } catch (Exception e) {
            Log.e("VideoThumbnail", "Failed to query video file", e);
        }

        return uri;
    }

    public final void showEditTemplate(String folderName, ItemModel item) {
        // Saving and reloading the editor use currentMenuName, so they stay in the opened folder.
        currentMenuName = folderName;

        // Loaded from folderName through JsonFileStore, as loadEditItems does.
        String jsonString = JsonFileStore.loadJSONFiles( item.getJsonTemplate(),this,folderName);

        TextView templateTitle = findViewById(R.id.tv_edit_template_title);
        templateTitle.setText(item.getJsonTemplate());

        ImageView ivEditTemplateClose = findViewById(R.id.iv_edit_template_close);
        ivEditTemplateClose.setOnClickListener(new MultiClickListener(0,this,item));

        try {

            ArrayList<EditItemModel> itemsList = new ArrayList<>();

            // Same parse as loadEditItems: a missing or empty file gives an empty editor, while a
            // broken file or a missing key is only printed and leaves the buttons below unwired.
            if (jsonString != null && !jsonString.isEmpty()) {
                // 解析 JSON 字符串为 JSONObject
                JSONObject json = new JSONObject(jsonString);
                // 3. 获取 items 数组
                JSONArray itemsArray = json.getJSONArray("items");

                // 4. 获取每个 item 对象
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject itemObj = itemsArray.getJSONObject(i);

                    String name = itemObj.getString("name");
                    String text = itemObj.get("text").toString();
                    String format = itemObj.get("format").toString();
                    boolean enable_visible = itemObj.getBoolean("enable_visible");
                    // 创建 EditItemModel 实例并添加到列表
                    EditItemModel editItem = new EditItemModel(name, text, format, enable_visible);
                    itemsList.add(editItem);
                }
            }

            setupEditTemplateList(itemsList,item,editEnabled);

            TextView tvDeleteButton = findViewById(R.id.tvDeleteButton);
            // The delete button starts hidden and is handed to ToggleClickListener along with the
            // manage button.
            tvDeleteButton.setVisibility(View.GONE);

            TextView tvAddButton = findViewById(R.id.tvAddButton);
            TextView manageButton = findViewById(R.id.manageButton);
            TextView tvSaveButton = findViewById(R.id.tvSaveButton);

            // These listeners and the adapter share the same itemsList object, so adding, saving
            // and deleting act on the list the editor shows.
            manageButton.setOnClickListener(new ToggleClickListener(this, manageButton,itemsList,item,tvDeleteButton));
            tvAddButton.setOnClickListener(new ItemListClickListener(this,itemsList,item,0));
            tvSaveButton.setOnClickListener(new ItemListClickListener(this,itemsList,item,1));
            tvDeleteButton.setOnClickListener(new ItemListClickListener(this,itemsList,item,2));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a fresh adapter over the given list on every call; SaveDataListener,
     * ActivityResultListener and ItemDragCallback all get the same template item.
     */
    public final void setupEditTemplateList(ArrayList<EditItemModel> items,ItemModel topItem,boolean isEnablePanel) {
        RecyclerView recyclerView = findViewById(R.id.recyclerViewWMEdit);
        recyclerView.setSoundEffectsEnabled(false);
        editItemAdapter = new EditItemAdapter(this, items, isEnablePanel, new SaveDataListener(this,topItem));

        editItemAdapter.setOnActivityResultListener(new ActivityResultListener(this,topItem));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(editItemAdapter);

        ItemDragCallback itemDragCallback = new ItemDragCallback(this,items,topItem);
        // One helper drags the rows, the newest list's: an older one would move its own list.
        if (editTouchHelper != null) {
            editTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        editTouchHelper = itemTouchHelper;
    }

    /**
     * Refused while recording or when no front camera is found, and the preview view must already
     * exist.
     */
    public final void switchCamera() throws Exception {
        if (isRecording) {
            AppUtils.showToast(this, "视频正在录制中，不能切换摄像头！");
            return;
        }
        if(!CameraUtils.haveFrontCamera(this)){
            AppUtils.showToast(this, "没用前置摄像头或获取前置摄像头发生错误！");
            return;
        }
        // Both branches flip cameraFacing and AppConstants.camera_name the same way; they differ
        // only in the flag passed on, which alternates true, false, true as cameraSwitched
        // toggles.
        if(!cameraSwitched){
            if(cameraSurface ==null){
                AppUtils.showToast(this, "摄像头没有准备好，预览画面时才能切换摄像头！");
                return;
            }

            if(cameraFacing.equals("back")){
                cameraFacing = "front";
                AppConstants.camera_name = "front";
            }else if (cameraFacing.equals("front")){
                cameraFacing = "back";
                AppConstants.camera_name = "back";
            }
            cameraSurface.switchCamera(true,cameraFacing);
            cameraSwitched = true;
        }else{
            if(cameraSurface ==null){
                AppUtils.showToast(this, "摄像头没有准备好，预览画面时才能切换摄像头！");
                return;
            }
            if(cameraFacing.equals("back")){
                cameraFacing = "front";
                AppConstants.camera_name = "front";
            }else if (cameraFacing.equals("front")){
                cameraFacing = "back";
                AppConstants.camera_name = "back";
            }
            cameraSurface.switchCamera(false,cameraFacing);
            cameraSwitched = false;
        }
    }

    public final void showWatermarkList() {

        // Same folder rule as saveTemplateJson.
        String folderName;

        if(currentMenuName.equals("")){
            folderName = prefs.getString("menu_name", "考勤打卡");
        }else{
            folderName =  currentMenuName;
        }

        // In "我的", whose templates are the copies saveTemplateJson writes, the add bar is hidden
        // but keeps its space.
        if(folderName.equals("我的")){
            addTemplateLayout.setVisibility(View.INVISIBLE);
        }else{
            addTemplateLayout.setVisibility(View.VISIBLE);
        }

        templateList = MediaFileUtils.listJsonFilesInFolder(this,folderName);

        bottomWmList.setVisibility(View.VISIBLE);

        ImageView btnClose = findViewById(R.id.iv_wm_list_close);
        btnClose.setOnClickListener(new MainActivityClickListener(this,20));

        RecyclerView recyclerView = this.findViewById(R.id.recyclerViewWMModelList);
        recyclerView.setSoundEffectsEnabled(false);

        //设置网格布局,一行2个
        //设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);

        recyclerView.setLayoutManager(gridLayoutManager);
        modelListAdapter  = new ModelListAdapter(this, templateList);
        recyclerView.setAdapter(modelListAdapter);
        modelListAdapter.setOnItemClickListener(new MenuItemClickListener(this,folderName));
        modelListAdapter.setOnCopyClickListener(new CopyClickListener(this));
        modelListAdapter.setOnRenameListener(new RenameClickListener(this));
        modelListAdapter.setOnDeleteListener(new DeleteClickListener(this));
        modelListAdapter.setOnEditClickListener(new EditClickListener(this));

    }




}
