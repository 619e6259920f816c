package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.image.AppConstants;
import app.image.AppUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateListTest {
    private MainActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String path) {
        return new File(activity.getFilesDir(), path);
    }

    private View row(int id, int position) {
        idle();
        RecyclerView list = activity.findViewById(id);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the list from the camera screen, then the category at the given index. */
    private void openCategory(int index) {
        activity.findViewById(R.id.ll_watermark).performClick();
        row(R.id.recyclerViewCategoryMenu, index).performClick();
        idle();
    }

    @Before
    public void startAndCopyAssets() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.isCameraActive = true;
        String flag = "copy_json_template_flag_" + AppUtils.getAppVersionInfo(activity);
        for (int i = 0; i < 200 && !activity.prefs.getBoolean(flag, false); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void listOpensOnMyTemplatesSwitchesCategoryAndSelectsTheActiveWatermark() {
        activity.findViewById(R.id.ll_watermark).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.bottomWmList.getVisibility());
        assertEquals("我的", activity.currentMenuName);
        assertEquals(View.INVISIBLE, activity.addTemplateLayout.getVisibility());

        row(R.id.recyclerViewCategoryMenu, 1).performClick();
        idle();
        assertEquals("考勤打卡", activity.currentMenuName);
        assertEquals(View.VISIBLE, activity.addTemplateLayout.getVisibility());
        assertEquals(1, activity.templateList.size());
        assertEquals("上班打卡", ((ItemModel) activity.templateList.get(0)).getJsonTemplate());

        AppConstants.reset_watermark = false;
        View cell = row(R.id.recyclerViewWMModelList, 0);
        cell.performClick();
        idle();
        assertEquals("考勤打卡", activity.prefs.getString("menu_name", ""));
        assertEquals("上班打卡", activity.prefs.getString("watermark_json_file_name", ""));
        assertTrue(AppConstants.reset_watermark);
        assertEquals(0, activity.modelListAdapter.selectedPosition);
        assertEquals(View.VISIBLE, row(R.id.recyclerViewWMModelList, 0).findViewById(R.id.editButton).getVisibility());
    }
}
