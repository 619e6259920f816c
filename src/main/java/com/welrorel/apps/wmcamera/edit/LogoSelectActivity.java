/*
 * Screen for picking a brand logo, with a horizontal category list and a two-column grid of the
 * logo files stored in the brand_logo subfolder named after the category. It also has buttons for
 * going back, choosing from the gallery and entering text. A gallery pick is downscaled to at most
 * 800 pixels per side, saved as a PNG under brand_logo/gallery, and passed to EditImageActivity,
 * either as this screen's result when opened from there or by launching it. Results coming back
 * from EditImageActivity on request 1001 are forwarded to this screen's caller.
 */
package com.welrorel.apps.wmcamera.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.editlogo.CategoryAdapter;

import app.edit.ui.LogoSelectClickListener;
import app.edit.ui.LogoSelectCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LogoSelectActivity extends AppCompatActivity {
    /**
     * Each name is also a folder name under brand_logo, and the first entry is the category shown
     * on open.
     */
    public static final String[] CATEGORIES = {
            "热门","建筑工程", "物业", "快消", "物流运输",
            "保险", "餐饮", "家政"
    };
    
    /**
     * The same list object is handed to ImageAdapter, so loadLogosForCategory refills it in place
     * and only needs to notify the adapter.
     */
    public final ArrayList<String> logoNames = new ArrayList<>();
    public String selectedCategory;
    public ImageAdapter imageAdapter;

    /**
     * Both are replaced by getStringExtra, which returns null when the extra is missing, so later
     * checks must allow null.
     */
    public String from="";
    public String brandName="";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_select);
        Intent intent=getIntent();
        if (intent!=null){
            from=intent.getStringExtra("from");
            brandName=intent.getStringExtra("name");
        }

        // 返回按钮
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new LogoSelectClickListener(this,0));

        // 从相册选择按钮
        LinearLayout llFromGallery = findViewById(R.id.ll_from_gallery);
        llFromGallery.setOnClickListener(new LogoSelectClickListener(this,1));

        // 输入文字按钮
        LinearLayout llInputText = findViewById(R.id.ll_input_text);
        llInputText.setOnClickListener(new LogoSelectClickListener(this,2));

        // 初始化类别列表
        RecyclerView categoryRecycler = findViewById(R.id.category_recycler);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));        
        CategoryAdapter categoryAdapter = new CategoryAdapter(CATEGORIES, new LogoSelectCallback(this));
        categoryRecycler.setAdapter(categoryAdapter);

        
        // 初始化图片列表
        selectedCategory = CATEGORIES[0]; // 默认选中第一个类别
        RecyclerView imageRecycler = findViewById(R.id.image_recycler);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 2)); // 两列网格
        // The adapter must exist before loadLogosForCategory runs, since that method notifies it.
        imageAdapter = new ImageAdapter(this, logoNames, selectedCategory);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new LogoSelectCallback(this));
        
        // 加载默认类别的图片
        loadLogosForCategory(selectedCategory);
    }
    
    // 加载指定类别的logo
    public final void loadLogosForCategory(String category) {
        // The list is cleared first so a missing or empty folder leaves the grid empty instead of
        // showing the previous category.
        logoNames.clear();
        // For category 物业 this resolves to brand_logo/物业 inside the app files directory.
        File categoryDir = new File(getFilesDir(), "brand_logo" + File.separator + category);
        if (categoryDir.exists() && categoryDir.isDirectory()) {
            File[] files = categoryDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only plain files are listed; subfolders are skipped, and the order is
                    // whatever listFiles returns.
                    if (file.isFile()) {
                        logoNames.add(file.getName());
                    }
                }
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the EditImageActivity launched below; its extras are passed up unchanged
        // to whoever started this screen.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // 直接返回结果数据
            Intent resultIntent = new Intent();
            resultIntent.putExtras(data.getExtras());
            setResult(RESULT_OK, resultIntent);
            finish();   // 关闭当前界面
        }
        // Request 1002 is the gallery pick from selectImageFromGallery; the two checks are
        // separate ifs, but each request code matches only one of them.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {

            Uri uri = data.getData();
            File copiedFile = null;

            // 创建目标目录
            File destDir = new File(getFilesDir(), "brand_logo/gallery");
            if (!destDir.exists()) {
                if (!destDir.mkdirs()) {
                    Log.e("ImageCopy", "Failed to create directory");
                    return;
                }
            }

            // 按时间生成文件名
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String fileName = "IMG_" + timeStamp + ".png";
            File destFile = new File(destDir, fileName);

            try {
                // 加载选中的图片
                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri);

                // 获取原始尺寸
                int width = originalBitmap.getWidth();
                int height = originalBitmap.getHeight();

                // 计算缩放比例
                float ratio = 1.0f;
                int targetSize = 800; // 目标最大尺寸

                // 根据图片大小计算缩放比例
                if (width > targetSize || height > targetSize) {
                    float widthRatio = targetSize / (float) width;
                    float heightRatio = targetSize / (float) height;
                    ratio = Math.min(widthRatio, heightRatio);
                }

                // 创建缩放后的bitmap
                Bitmap scaledBitmap = originalBitmap;
                // Without scaling, scaledBitmap is the original object itself.
                if (ratio < 1.0f) {
                    scaledBitmap = Bitmap.createScaledBitmap(
                            originalBitmap,
                            Math.round(width * ratio),
                            Math.round(height * ratio),
                            true);
                }

                // 以PNG格式保存，质量设为90
                try (FileOutputStream fos = new FileOutputStream(destFile)) {
                    // PNG is lossless, so Bitmap.compress ignores the quality value.
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                }

                // 释放bitmap资源
                originalBitmap.recycle();
                scaledBitmap.recycle();

                // This is set only after the write finished, so a failed load or write leaves it
                // null and skips returning a result.
                copiedFile = destFile;
            } catch (IOException e) {
                Log.e("ImageCopy", "Error copying file: " + e.getMessage());
                // Removes a partly written file so no broken logo stays in the gallery folder.
                if (destFile.exists()) {
                    destFile.delete();
                }
            }

            // 保存成功后可以获取到copiedFile
            if (copiedFile != null) {
                Log.d("ImageCopy", "File saved to: " + copiedFile.getAbsolutePath());

                // 从编辑界面进入时直接返回结果
                if (from != null && !from.isEmpty() && from.equals("EditImageActivity")){
                    Intent intent = new Intent(this, EditImageActivity.class);
                    intent.putExtra("category_name","gallery");
                    intent.putExtra("file_name",copiedFile.getName());
                    intent.putExtra("name",brandName);
                    intent.putExtra("format","merge");
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // 否则打开编辑界面
                    Intent intent = new Intent(this, EditImageActivity.class);
                    intent.putExtra("category_name","gallery");
                    intent.putExtra("file_name",copiedFile.getName());
                    intent.putExtra("name",brandName);
                    intent.putExtra("format","merge");
                    // The edit screen's result returns through onActivityResult with code 1001 and
                    // is forwarded from there.
                    startActivityForResult(intent, 1001); // 1001 为请求码
                }

            }
        }
    }

    /**
     * Opens the system picker limited to image types; its result comes back to onActivityResult
     * with request code 1002.
     */
    public void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1002);
    }
}
