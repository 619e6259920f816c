/*
 * Composes an edit preview from a background bitmap, an overlay image named by the Intent extras
 * and a watermark bitmap built from the global location and weather values in AppConstants.
 * onCreate reads the extras and decodes the overlay. It also gives each tool view an
 * EditToolClickListener with its own code and posts EditImageInitTask to run later on the UI
 * thread. generateWatermark builds the watermark, picks a composition by the format string and
 * hands the corner layouts to BitmapLayoutTask through runOnUiThread. showPreviewAndSelect moves
 * the blue border between option layouts, and resetWatermark queues a rebuild on the single
 * background thread.
 */
package com.welrorel.apps.wmcamera.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.welrorel.apps.wmcamera.R;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import app.edit.ui.BitmapLayoutTask;
import app.edit.ui.EditImageInitTask;
import app.edit.ui.EditImageResultHandler;
import app.edit.ui.EditImageTask;
import app.edit.ui.EditToolClickListener;
import app.image.AppConstants;
import app.image.AppUtils;
import app.image.BitmapUtils;
import app.image.MediaFileUtils;
import app.watermark.WatermarkGenerator;

/**
 * 编辑图片的Activity
 */
public class EditImageActivity extends AppCompatActivity {
    public final String tag = "EditImageActivity";
    public String categoryName;
    public String fileName;
    public String itemName;

    public Bitmap watermarkBitmap;
    public Bitmap overlayBitmap;
    public Bitmap backgroundBitmap;
    /**
     * One thread runs the submitted tasks one at a time in submission order, so two rebuilds
     * queued by resetWatermark never run at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WatermarkGenerator watermarkGenerator;
    public ImageView imageView;

    /**
     * 图片合成方式（merge：合并；top_left：左上；top_right：右上；bottom_right：右下）
     */
    public String format = "merge";

    /**
     * 是否是自定义的合成的格式
     */
    public boolean hasFormat = false;
    public LinearLayout mainMenu;
    public LinearLayout changePositionMenu;
    public LinearLayout changePositionLayout;
    public LinearLayout mergeLayout;
    public LinearLayout topRightLayout;
    public LinearLayout rightBottomLayout;
    public LinearLayout leftTopLayout;
    /**
     * The option layout that currently carries the blue border; showPreviewAndSelect and the
     * default branch of generateWatermark set it, and it stays null until one of them runs.
     */
    public LinearLayout selectedLayout;

    public final static int SERVER_TIME_TASK = 0;

    /**
     * 屏幕宽度的一半（用于设置图片宽度）
     */
    public int halfScreenWidth = 0;

    /**
     * Assigned in onCreate, which satisfies the Activity Result API rule that registration happens
     * before the activity is started; a fresh EditImageResultHandler receives the results.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    public EditImageActivity() {
        // The final field is assigned here, so this handler exists before onCreate and before any
        // view is set.
        resultCallback = new EditImageResultHandler(this);
    }

    /**
     * 结果回调处理器
     */
    public final EditImageResultHandler resultCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_edit_image);

        // 屏幕宽度的一半
        halfScreenWidth = AppUtils.getScreenWidth(this) / 2;

        // 获取传递过来的Intent对象
        Intent receiveIntent = getIntent();
        if (receiveIntent != null) {
            receiveIntent.getStringExtra("image_path");
            // The "format" extra replaces the "merge" default; hasFormat becomes true only for a
            // non-empty value, so an empty extra sends generateWatermark into its default merge
            // branch.
            format = receiveIntent.getStringExtra("format");
            categoryName = receiveIntent.getStringExtra("category_name");
            fileName = receiveIntent.getStringExtra("file_name");
            itemName = receiveIntent.getStringExtra("name");

            // 设置合成图片的水印
            int width = halfScreenWidth;
            if (itemName.equals("品牌图")) {
                // Example: on a 1080-pixel-wide screen halfScreenWidth is 540, so the item named
                // "品牌图" gets 540 * 2 / 3 = 360 while any other item gets 540.
                width = halfScreenWidth * 2 / 3;
            }
            // Decoded once here and reused by every later generateWatermark call.
            overlayBitmap = MediaFileUtils.getImageBitmap(this, fileName, categoryName, width);

            //如果有format标识，那么就表示此时是需要对各个部分的照片进行组件
            if (!format.isEmpty()) {
                hasFormat = true;
            }
        }

        // 菜单部分
        // 默认菜单
        mainMenu = findViewById(R.id.ll_main_menu);
        // 切换位置
        changePositionLayout = findViewById(R.id.ll_change_position);
        // 切换位置菜单
        changePositionMenu = findViewById(R.id.ll_change_position_menu);
        changePositionMenu.setVisibility(View.GONE);

        // 交换品牌图和标题图
        LinearLayout exchangeLogoLayout = findViewById(R.id.ll_exchange_logo);
        // The second argument alone tells the shared listener class which view was tapped: 0 swap
        // images, 1 change position, 2 merge, 3 top left, 4 top right, 5 bottom right, 6 back, 7
        // save.
        exchangeLogoLayout.setOnClickListener(new EditToolClickListener(this, 0));
        // 切换位置
        changePositionLayout.setOnClickListener(new EditToolClickListener(this, 1));
        // 合并布局
        mergeLayout = findViewById(R.id.ll_merge);
        mergeLayout.setOnClickListener(new EditToolClickListener(this, 2));
        // 左上布局
        leftTopLayout = findViewById(R.id.ll_left_top);
        leftTopLayout.setOnClickListener(new EditToolClickListener(this, 3));
        // 右上布局
        topRightLayout = findViewById(R.id.ll_top_right);
        topRightLayout.setOnClickListener(new EditToolClickListener(this, 4));
        // 右下布局
        rightBottomLayout = findViewById(R.id.ll_right_bottom);
        rightBottomLayout.setOnClickListener(new EditToolClickListener(this, 5));

        // 返回按钮
        final ImageButton imgButton = findViewById(R.id.btnBack);
        imgButton.setOnClickListener(new EditToolClickListener(this, 6));

        // 初始化要展示的图片
        imageView = findViewById(R.id.edit_image_view);
        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.edit_bg);
        // Shown at once so the view is not empty while the posted task is pending.
        imageView.setImageBitmap(bgBitmap);
        // 视图布局完成后通过任务更新bitmap
        imageView.post(new EditImageInitTask(this));

        // 保存按钮部分
        Button saveBtn = findViewById(R.id.btnSave);
        saveBtn.setOnClickListener(new EditToolClickListener(this, 7));

        // 注册页面返回结果的回调
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new EditImageResultHandler(this));
    }

    /**
     * 展示合成后的图片信息并去选择所选部分的边框
     *
     * @param image  合成后的图片
     * @param layout 被选中的布局
     */
    public final void showPreviewAndSelect(final Bitmap image, final LinearLayout layout) {
        imageView.setImageBitmap(image);
        // The identity check below stops a second tap on the same layout from clearing the border
        // that was just set.
        layout.setBackground(getResources().getDrawable(R.drawable.blue_border));
        //设置上一个选择框的边框为透明
        if (selectedLayout != null && selectedLayout != layout) {
            selectedLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        //更新选择框
        selectedLayout = layout;
    }

    /**
     * 生成水印内容
     *
     * @param watermarkDate 水印日期
     */
    public final void generateWatermark(Date watermarkDate) throws JSONException {
        // 获取水印信息
        watermarkBitmap = watermarkGenerator.generateWatermarkBitmap(watermarkDate,
                AppConstants.address, AppConstants.latitude, AppConstants.longitude, AppConstants.speed,
                AppConstants.weather, AppConstants.temperature, AppConstants.windDirection,
                AppConstants.windPower, AppConstants.humidity);

        //如果制定了format属性，那么就需要进行判断，否则就是使用默认的合并格式展示即可
        if (hasFormat) {
            // backgroundBitmap and watermarkGenerator must already be set when this runs. Only the
            // four format values below produce a preview; any other non-empty format leaves the
            // image view unchanged.
            if (format.equals("merge")) {
                // A null overlay skips the merge composition entirely, keeping the current image.
                if (overlayBitmap != null) {
                    // In merge, the overlay and watermark are combined first. The combined image is
                    // then stamped 10, 10 from the bottom-left of the background.
                    Bitmap tmpBitmap = BitmapUtils.mergeBitmaps(watermarkBitmap, overlayBitmap, this);
                    // 设置水印
                    Bitmap mergedBitmap = BitmapUtils.addWatermarkToBottomLeft(backgroundBitmap, tmpBitmap, 10, 10);
                    imageView.setImageBitmap(mergedBitmap);
                }
            } else if (format.equals("top_left")) {
                // In the corner formats the background gets the watermark first, then the overlay
                // is placed in the named corner. The BitmapLayoutTask codes 0, 1 and 2 stand for
                // top_left, top_right and bottom_right.
                Bitmap tmpBitmap = BitmapUtils.addWatermarkToBottomLeft(backgroundBitmap, watermarkBitmap, 10, 10);
                Bitmap mergedBitmap = BitmapUtils.addTopLeftBitmap(tmpBitmap, overlayBitmap, this);
                // 在主线程更新UI组件
                runOnUiThread(new BitmapLayoutTask(this, mergedBitmap, 0));
            } else if (format.equals("top_right")) {
                Bitmap tmpBitmap = BitmapUtils.addWatermarkToBottomLeft(backgroundBitmap, watermarkBitmap, 10, 10);
                Bitmap mergedBitmap = BitmapUtils.addTopRightBitmap(tmpBitmap, overlayBitmap, this);
                // 在主线程更新UI组件
                runOnUiThread(new BitmapLayoutTask(this, mergedBitmap, 1));
            } else if (format.equals("bottom_right")) {
                Bitmap tmpBitmap = BitmapUtils.addWatermarkToBottomLeft(backgroundBitmap, watermarkBitmap, 10, 10);
                Bitmap mergedBitmap = BitmapUtils.addBottomRightBitmap(tmpBitmap, overlayBitmap, this);
                // 在主线程更新UI组件
                runOnUiThread(new BitmapLayoutTask(this, mergedBitmap, 2));
            }
        } else {
            // 合并图片
            Bitmap mergedBitmap = BitmapUtils.mergeBitmaps(watermarkBitmap, overlayBitmap, this);
            // 设置水印
            mergedBitmap = BitmapUtils.addWatermarkToBottomLeft(backgroundBitmap, mergedBitmap, 10, 10);
            imageView.setImageBitmap(mergedBitmap);

            // Marks the merge option as selected directly, as showPreviewAndSelect would, but
            // without clearing another layout's border.
            Drawable blueBorder = getResources().getDrawable(R.drawable.blue_border);
            mergeLayout.setBackground(blueBorder);
            selectedLayout = mergeLayout;
        }
    }

    /**
     * 在后台线程重新生成水印
     */
    public void resetWatermark() {
        // The task gets SERVER_TIME_TASK (0) and runs on the single background thread.
        EditImageTask task = new EditImageTask(this, SERVER_TIME_TASK);
        executor.execute(task);
    }

    @Override
    protected void onDestroy() {
        // After shutdown, queued tasks still finish, but execute rejects new work with
        // RejectedExecutionException, so resetWatermark must not be called once the activity is
        // destroyed.
        super.onDestroy();
        // 释放后台线程
        executor.shutdown();
    }
}
