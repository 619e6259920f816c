/*
 * Handles clicks on the main camera screen, choosing what to do from the action code fixed at
 * construction. The codes cover zoom presets, location refresh, the merge shot count, camera and
 * flash switching, screens opened by intent, video recording start and stop, photo capture and
 * undo. Branches read and write MainActivity's public fields directly, so state such as
 * captureMode, filledCellCount, previewBitmap, lastBitmap, isRecording and the quantity text is
 * shared with the activity. In merge mode each capture fills the next grid cell of previewBitmap.
 * When the last cell is filled, a task on the activity's executor takes over, while undo restores
 * from the lastBitmap snapshot made by the previous capture.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;

import com.welrorel.apps.wmcamera.LoginActivity;
import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.cam.CameraSurfaceView;
import com.welrorel.apps.wmcamera.pay.PayActivity;
import com.welrorel.apps.wmcamera.play.VideoPlayerActivity;
import com.welrorel.apps.wmcamera.setting.AboutActivity;
import com.welrorel.apps.wmcamera.setting.WebViewActivity;

import app.image.AppConstants;
import app.image.AppUtils;
import app.media.RecordHelper;

import java.io.File;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 and 21 to 23 set fixed zoom levels, and any value
     * outside 0 to 23 falls to the default branch, which sets zoom 5.0.
     */
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainViewActivity, int action) {
        this.action = action;
        this.activity = mainViewActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainViewActivity = this.activity;
        switch (action) {
            case 0:
                // Code 0 sets zoom 10.0; the other zoom presets are codes 21, 22, 23 and the
                // default branch.
                mainViewActivity.cameraSurface.setZoom(10.0f);
                return;
            case 1:
                // Without fine location permission a dialog that cannot be cancelled is shown, its
                // confirm button handled by LocationPermissionListener, and no refresh is
                // attempted on this click.
                if (ContextCompat.checkSelfPermission(mainViewActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(mainViewActivity).setTitle("定位权限请求").setMessage("刷新定位需要获取定位信息权限，点击‘确定’按钮将打开授权对话框。").setPositiveButton("确定", new LocationPermissionListener(mainViewActivity)).setNegativeButton("取消", new DismissDialogListener()).setCancelable(false).show();
                    return;
                }
                try {
                    if (mainViewActivity.cameraSurface != null) {
                        mainViewActivity.cameraSurface.refreshLocation();
                    } else {
                        AppUtils.showToast(mainViewActivity, "正在初始化！");
                        return;
                    }
                    // The shared static reset_watermark flag is raised only after refreshLocation
                    // returns without throwing.
                    AppConstants.reset_watermark = true;
                    AppUtils.showToast(mainViewActivity, "定位刷新成功！");
                    return;
                } catch (Exception e) {
                    AppUtils.showToast(mainViewActivity, "定位刷新失败！");
                    Log.e("MainActivity", e.getMessage().toString());
                    return;
                }
            case 2:
                // The count is parsed from the quantity text, so that text must hold an integer or
                // NumberFormatException is thrown. The upper limit is 20: 19 becomes 20, while 20
                // stays 20 and a toast is shown.
                int beforeIncrease = Integer.parseInt(mainViewActivity.quantityText.getText().toString());
                if (beforeIncrease >= 20) {
                    AppUtils.showToast(mainViewActivity, "拼图最高拍摄20张！");
                } else {
                    mainViewActivity.quantityText.setText(String.valueOf(beforeIncrease + 1));
                }
                // The preview and the saved quantity are refreshed even when the limit left the
                // count unchanged.
                mainViewActivity.updateMergePreview();
                mainViewActivity.saveQuantity();
                return;
            case 3:
                int beforeDecrease = Integer.parseInt(mainViewActivity.quantityText.getText().toString());
                // The lower limit is 2: 3 becomes 2, while 2 stays 2 and a toast is shown.
                if (beforeDecrease > 2) {
                    mainViewActivity.quantityText.setText(String.valueOf(beforeDecrease - 1));
                } else {
                    AppUtils.showToast(mainViewActivity, "拼图最低拍摄2张！");
                }
                mainViewActivity.updateMergePreview();
                mainViewActivity.saveQuantity();
                return;
            case 4:
                try {
                    // switchCamera is called only once cameraSurface exists; any exception from it
                    // is rethrown unchecked.
                    if (mainViewActivity.cameraSurface == null) {
                        AppUtils.showToast(mainViewActivity, "摄像头还没有初始化！");
                        return;
                    } else {
                        mainViewActivity.switchCamera();
                        return;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 5:
                // Codes 5 and 6 open the same WebViewActivity, differing only in the title extra
                // and the string resource passed as the url extra.
                String agreementUrl = mainViewActivity.getString(R.string.user_agreement);
                Intent agreementIntent = new Intent(mainViewActivity, WebViewActivity.class);
                agreementIntent.putExtra("title", "用户协议");
                agreementIntent.putExtra("url", agreementUrl);
                mainViewActivity.startActivity(agreementIntent);
                return;
            case 6:
                String privacyUrl = mainViewActivity.getString(R.string.privacy_policy);
                Intent privacyIntent = new Intent(mainViewActivity, WebViewActivity.class);
                privacyIntent.putExtra("title", "隐私协议");
                privacyIntent.putExtra("url", privacyUrl);
                mainViewActivity.startActivity(privacyIntent);
                return;
            case 7:
                mainViewActivity.startActivity(new Intent(mainViewActivity, AboutActivity.class));
                return;
            case 8:
                // MainActivity is stored under the activity_before_login key before LoginActivity
                // is started, recording which screen led to login.
                mainViewActivity.prefsEditor.putString(mainViewActivity.getString(R.string.activity_before_login), "MainActivity").apply();
                mainViewActivity.startActivity(new Intent(mainViewActivity, LoginActivity.class));
                return;
            case 9:
                // Codes 9 and 16 both show patternSettingDialog; code 19 hides it again.
                mainViewActivity.patternSettingDialog.setVisibility(View.VISIBLE);
                return;
            case 10:
                mainViewActivity.startActivity(new Intent(mainViewActivity, PayActivity.class));
                return;
            case 11:
                if (mainViewActivity.captureMode.equals("capture") || mainViewActivity.captureMode.equals("merge")) {

                    Uri uri = mainViewActivity.savedMediaUri;
                    if (uri == null) {
                        return;
                    }

                    try {
                        // 直接打开系统默认程序
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        viewIntent.setDataAndType(uri, "image/*");
                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // resolveActivity returns null when no app can handle the intent, so
                        // checking first avoids the ActivityNotFoundException startActivity would
                        // throw.
                        if (viewIntent.resolveActivity(mainViewActivity.getPackageManager()) != null) {
                            mainViewActivity.startActivity(viewIntent);
                        } else {
                            // 没有找到默认应用时提示用户
                            AppUtils.showToast(mainViewActivity, "没有找到可以查看图片的应用");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(mainViewActivity, "打开图片失败: " + e.getMessage());
                    }
                }
                // In "record" mode the last video is played in the app's own VideoPlayerActivity;
                // nothing happens while videoPath is null.
                if (mainViewActivity.captureMode.equals("record")) {
                    // 检查文件路径是否存在
                    if (mainViewActivity.videoPath != null) {
                        File videoFile = new File(mainViewActivity.videoPath);
                        // 检查文件是否存在
                        if (!videoFile.exists()) {
                            Toast.makeText(mainViewActivity, "文件不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Below Android 10 the player gets the raw file path as the videoPath
                        // extra. From Android 10 it gets a FileProvider content URI with a read
                        // grant and a MIME type instead, and no path extra.
                        Intent videoPlayer = new Intent(mainViewActivity, VideoPlayerActivity.class);
                        // 根据Android版本处理不同的URI
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // Below Android 10
                            videoPlayer.putExtra("videoPath", mainViewActivity.videoPath);
                        } else {
                            // Android 10 and above
                            Uri videoUri = FileProvider.getUriForFile(
                                    mainViewActivity,
                                    mainViewActivity.getPackageName() + ".fileprovider",
                                    videoFile
                            );

                            videoPlayer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            // 获取文件扩展名并设置对应的MIME类型
                            String extension = mainViewActivity.videoPath.substring(mainViewActivity.videoPath.lastIndexOf(".") +
                                    1).toLowerCase();
                            String mimeType;
                            switch (extension) {
                                case "mp4":
                                    mimeType = "video/mp4";
                                    break;
                                case "mkv":
                                    mimeType = "video/x-matroska";
                                    break;
                                case "3gp":
                                    mimeType = "video/3gpp";
                                    break;
                                default:
                                    mimeType = "video/*";
                                    break;
                            }
                            videoPlayer.setDataAndType(videoUri, mimeType);
                        }

                        if (videoPlayer.resolveActivity(mainViewActivity.getPackageManager()) != null) {
                            mainViewActivity.startActivity(videoPlayer);
                        } else {
                            Toast.makeText(mainViewActivity, "无法打开播放器", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            case 12:

                // Recording is toggled only when hasAllPermissions is true; otherwise the
                // permission rationale is shown and nothing changes.
                if(mainViewActivity.hasAllPermissions()){
                    if (mainViewActivity.isRecording) {
                        // 停止录制
                        mainViewActivity.mediaEncoder.stopEncode();

                        // The encoder is stopped before the RecordHelper created by the start
                        // branch.
                        mainViewActivity.recordHelper.stop();

                        mainViewActivity.isRecording = false;
                        mainViewActivity.recordButton.setImageResource(R.drawable.start_record);

                        // 停止计时器
                        mainViewActivity.timerText.setVisibility(View.INVISIBLE);
                        // Removing recordTimerTask from recordHandler stops further ticks, and
                        // recordSeconds is zeroed before updateTimerText so the next recording
                        // counts from zero.
                        mainViewActivity.recordHandler.removeCallbacks(mainViewActivity.recordTimerTask);
                        mainViewActivity.recordSeconds = 0;
                        mainViewActivity.updateTimerText();
                    } else {
                        // 开始录制
                        try {
                            // startVideoRecording must succeed before the encoder starts; if it
                            // throws, the exception is rethrown unchecked and encoding, recording
                            // and the timer are not started.
                            mainViewActivity.startVideoRecording();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }

                        mainViewActivity.mediaEncoder.startEncode();

                        // A fresh RecordHelper is made on every start, and the stop branch calls
                        // stop on this same instance.
                        mainViewActivity.recordHelper = new RecordHelper();


                        mainViewActivity.recordHelper.start(mainViewActivity);

                        mainViewActivity.isRecording = true;
                        // The record button is disabled and greyed here; the TaskRunnable with
                        // code 1 is posted on the main looper to run 2000 ms later.
                        mainViewActivity.recordButton.setEnabled(false);
                        mainViewActivity.recordButton.setImageResource(R.drawable.start_record_gray);
                        // 延时2秒
                        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(mainViewActivity, 1), 2000);

                        // 显示并启动计时器
                        mainViewActivity.timerText.setVisibility(View.VISIBLE);
                        // The new ElapsedTicker is kept in recordTimerTask so the stop branch can
                        // remove exactly this instance from recordHandler.
                        mainViewActivity.recordTimerTask = new ElapsedTicker(mainViewActivity);
                        mainViewActivity.recordHandler.post(mainViewActivity.recordTimerTask);
                    }

                    // isRecording is read after the toggle, so a recording just started gets the
                    // blinking dot and one just stopped hides it.
                    if (mainViewActivity.isRecording) {
                        mainViewActivity.recordingIndicator.setVisibility(View.VISIBLE);
                        View indicator = mainViewActivity.recordingIndicator;
                        // Alpha runs from 1 to 0 over 1000 ms, then reverses, repeating without
                        // end, so one full blink takes 2 seconds until clearAnimation is called.
                        mainViewActivity.blinkAnimation = new AlphaAnimation(1, 0);
                        mainViewActivity.blinkAnimation.setDuration(1000); // 每次闪烁的时间长度
                        mainViewActivity.blinkAnimation.setRepeatMode(Animation.REVERSE); // 设置重复模式
                        mainViewActivity.blinkAnimation.setRepeatCount(Animation.INFINITE); // 设置重复次数为无限
                        mainViewActivity.blinkAnimation.setInterpolator(new LinearInterpolator()); // 设置插值器
                        indicator.startAnimation(mainViewActivity.blinkAnimation);
                    } else {
                        // 停止闪烁动画并隐藏圆点
                        mainViewActivity.recordingIndicator.setVisibility(View.GONE);
                        if (mainViewActivity.recordingIndicator.getAnimation() != null) {
                            mainViewActivity.recordingIndicator.clearAnimation();
                        }
                    }
                }else{
                    mainViewActivity.showPermissionRationale();
                }

                return;
            case 13:
                try {
                    Intent chatIntent = new Intent();
                    chatIntent.setAction(Intent.ACTION_VIEW);
                    // If no installed app handles the chat URI, startActivity throws
                    // ActivityNotFoundException, and the catch opens the app store page given by
                    // the market URI instead.
                    chatIntent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    mainViewActivity.startActivity(chatIntent);
                    return;
                } catch (Exception e) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.tencent.mobileqq"));
                    mainViewActivity.startActivity(marketIntent);
                    return;
                }
            case 14:

                if(mainViewActivity.hasAllPermissions()){
                    // When the camera is not active, permissions are requested, yet the capture
                    // below still runs on this same click.
                    if (!mainViewActivity.isCameraActive) {
                        mainViewActivity.requestCameraPermissions();
                    }
                    if (mainViewActivity.captureMode.equals("capture")) {
                        CameraSurfaceView cameraSurfaceView = mainViewActivity.cameraSurface;
                        if (cameraSurfaceView == null) {
                            AppUtils.showToast(mainViewActivity, "摄像头正在初始化！");
                        } else {
                            // captureSurfaceView can return null, which is treated the same as an
                            // uninitialised camera and saves nothing.
                            Bitmap bitmap = mainViewActivity.captureSurfaceView(cameraSurfaceView);
                            if (bitmap != null) {
                                mainViewActivity.saveScreenImage(bitmap);
                            } else {
                                AppUtils.showToast(mainViewActivity, "摄像头正在初始化！");
                            }
                        }
                    } else if (mainViewActivity.captureMode.equals("merge")) {
                        if (mainViewActivity.cameraSurface == null) {
                            AppUtils.showToast(mainViewActivity, "摄像头正在初始化！");
                        } else {
                            // mergeCount is the target number of cells, and a capture adds a cell
                            // only while filledCellCount is below it.
                            int mergeCount = Integer.parseInt(mainViewActivity.quantityText.getText().toString());
                            if (mainViewActivity.filledCellCount < mergeCount) {
                                // The template is loaded only for the first cell and scaled to
                                // 1000 px per column, using at most gridColumns columns. For
                                // example, quantity 3 with 2 columns gives 2000 px width, and a
                                // 500 by 300 template then becomes 2000 by 1200.
                                if (mainViewActivity.filledCellCount == 0) {
                                    mainViewActivity.templateBitmap = mainViewActivity.loadMergeTemplateBitmap();
                                    if (mainViewActivity.templateBitmap != null) {
                                        int quantity = Integer.parseInt(mainViewActivity.quantityText.getText().toString());
                                        int columns = mainViewActivity.gridColumns;
                                        int scaledWidth = quantity < columns ? quantity * 1000 : columns * 1000;
                                        int scaledHeight = (int) (scaledWidth * ((float) mainViewActivity.templateBitmap.getHeight() / mainViewActivity.templateBitmap.getWidth()));
                                        mainViewActivity.templateBitmap = Bitmap.createScaledBitmap(mainViewActivity.templateBitmap, scaledWidth, scaledHeight, true);
                                    }
                                }
                                Bitmap frame = mainViewActivity.captureSurfaceView(mainViewActivity.cameraSurface);
                                if (frame != null) {
                                    // Each frame is scaled to 1000 px wide, keeping its aspect
                                    // ratio. For example, a 1080 by 1920 frame becomes 1000 by
                                    // 1777, because 1000 × 1.7778 is truncated.
                                    frame = Bitmap.createScaledBitmap(frame, 1000, (int) (1000 * ((float) frame.getHeight() / frame.getWidth())), true);
                                } else {
                                    // As in capture mode, a null frame fills no cell.
                                    AppUtils.showToast(mainViewActivity, "摄像头正在初始化！");
                                    return;
                                }
                                // lastBitmap takes a copy of the current preview before this frame
                                // is drawn on it. The undo action restores from it.
                                mainViewActivity.lastBitmap = mainViewActivity.previewBitmap != null ? mainViewActivity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
                                int parsedQuantity = Integer.parseInt(mainViewActivity.quantityText.getText().toString());
                                // previewBitmap is created on first use from this frame's size:
                                // width times the smaller of quantity and gridColumns, height
                                // times gridRows. For example, 1000 by 1777 frames, quantity 4, 2
                                // columns and 2 rows give a 2000 by 3554 bitmap.
                                if (mainViewActivity.previewBitmap == null) {
                                    int width = frame.getWidth();
                                    int height = frame.getHeight();
                                    // 数量小于列数时按数量计算宽度，否则按列数计算
                                    int previewWidth = parsedQuantity < mainViewActivity.gridColumns ? width * parsedQuantity : width * mainViewActivity.gridColumns;

                                    mainViewActivity.previewBitmap = Bitmap.createBitmap(previewWidth, height * mainViewActivity.gridRows, Bitmap.Config.ARGB_8888);
                                }
                                // 计算绘制位置
                                int rowIndex = mainViewActivity.filledCellCount / mainViewActivity.gridColumns;
                                // Cells fill row by row. With 2 columns, filledCellCount 3 gives
                                // row 1, column 1, drawn at (1000, 1777) for 1000 by 1777 frames.
                                int columnIndex = mainViewActivity.filledCellCount % mainViewActivity.gridColumns;
                                int offsetX = columnIndex * frame.getWidth();
                                int offsetY = rowIndex * frame.getHeight();

                                // 将新照片绘制到预览图的指定位置
                                Canvas canvas = new Canvas(mainViewActivity.previewBitmap);
                                canvas.drawBitmap(frame, offsetX, offsetY, null);
                                // The count rises only after the frame is drawn, so it always
                                // equals the number of drawn cells.
                                mainViewActivity.filledCellCount++;
                                // 显示预览图
                                mainViewActivity.updateMergePreview();
                            }
                            // Once the target is reached, the capture button is disabled and
                            // greyed, CaptureBackgroundRunnable is posted for 2000 ms later, and
                            // TaskRunnable code 2 is handed to the activity's executor.
                            if (mainViewActivity.filledCellCount >= mergeCount) {
                                mainViewActivity.captureButton.setEnabled(false);
                                mainViewActivity.captureButton.setBackgroundResource(R.drawable.capture_gray);
                                // The no-argument Handler binds to the calling thread's looper,
                                // which here is the UI thread that delivers the click.
                                new Handler().postDelayed(new CaptureBackgroundRunnable(mainViewActivity), 2000);
                                TaskRunnable mergeImageTask = new TaskRunnable(mainViewActivity,2);
                                mainViewActivity.executor.execute(mergeImageTask);
                            }
                            // After any filled cell, viewMediaLayout is swapped for cancelLayout;
                            // undo (code 15) swaps them back.
                            if (mainViewActivity.filledCellCount > 0) {
                                mainViewActivity.viewMediaLayout.setVisibility(View.GONE);
                                mainViewActivity.cancelLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }else{
                    mainViewActivity.showPermissionRationale();
                }
                return;
            case 15:
                // Undo restores the single snapshot taken before the last capture and lowers the
                // count by one. After undoing the first cell, lastBitmap was null, so
                // previewBitmap becomes null and the next capture rebuilds it.
                mainViewActivity.previewBitmap = mainViewActivity.lastBitmap;
                mainViewActivity.filledCellCount--;
                mainViewActivity.updateMergePreview();
                mainViewActivity.viewMediaLayout.setVisibility(View.VISIBLE);
                mainViewActivity.cancelLayout.setVisibility(View.GONE);
                return;
            case 16:
                mainViewActivity.patternSettingDialog.setVisibility(View.VISIBLE);
                return;
            case 17:
                // The drawer opens from the start edge, which is left in left-to-right layouts and
                // right in right-to-left ones.
                mainViewActivity.drawerLayout.openDrawer(GravityCompat.START);
                return;
            case 18:
                try {
                    if (mainViewActivity.cameraSurface == null) {
                        AppUtils.showToast(mainViewActivity, "摄像头还没有初始化！");
                    } else {
                        // flashOn is flipped; the torch and the icon follow the
                        // new value.
                        boolean flashOn = !mainViewActivity.flashOn;
                        mainViewActivity.flashOn = flashOn;
                        mainViewActivity.cameraSurface.toggleFlash(flashOn);
                        if (mainViewActivity.flashOn) {
                            mainViewActivity.flashButton.setImageResource(R.drawable.flash_on);
                            return;
                        } else {
                            mainViewActivity.flashButton.setImageResource(R.drawable.flash_off);
                            return;
                        }
                    }
                    // Reached only when cameraSurface is null, after the toast.
                    return;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 19:
                mainViewActivity.patternSettingDialog.setVisibility(View.GONE);
                return;
            case 20:
                // Code 20 resets the bottom offset, hides bottomWmList and shows the bottom bar
                // again.
                mainViewActivity.resetBottomOffsetInit();
                mainViewActivity.bottomWmList.setVisibility(View.GONE);
                mainViewActivity.bottomBar.setVisibility(View.VISIBLE);
                return;
            case 21:
                // Codes 21, 22 and 23 set zoom 0.5, 1.0 and 2.0.
                mainViewActivity.cameraSurface.setZoom(0.5f);
                return;
            case 22:
                mainViewActivity.cameraSurface.setZoom(1.0f);
                return;
            case 23:
                mainViewActivity.cameraSurface.setZoom(2.0f);
                return;
            default:
                // Any other code sets zoom 5.0.
                mainViewActivity.cameraSurface.setZoom(5.0f);
                return;
        }
    }
}
