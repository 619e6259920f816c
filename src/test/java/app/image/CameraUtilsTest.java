/*
 * Registers fake cameras with Robolectric's CameraManager shadow, each with a lens facing and a
 * set of output sizes. It then checks how CameraUtils picks a camera from "back" or "front", and a
 * preview size for that camera. The requested size comes back unchanged when no camera matches.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each camera gets a stream configuration map that holds only the given output sizes, and is
     * added under the given id.
     */
    private void addCamera(String id, int facing, Size... sizes) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(size);
        }
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(context.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    @Test
    public void previewSizeIsTheExactOrTheNearestSizeOfTheChosenCamera() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK,
                new Size(1280, 720), new Size(2048, 1152), new Size(1920, 1080));
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, new Size(640, 480));

        assertEquals(new Size(1920, 1080), CameraUtils.getBestPreviewSize(context, 1920, 1080, "back"));
        // 2040×1150 is not offered. 2048×1152 is off by only 8 and 2, while 1920×1080 is off by
        // 120 and 70, so 2048×1152 is the nearest.
        assertEquals(new Size(2048, 1152), CameraUtils.getBestPreviewSize(context, 2040, 1150, "back"));
        // The front camera's only size is returned even though it is far from the requested one.
        assertEquals(new Size(640, 480), CameraUtils.getBestPreviewSize(context, 1920, 1080, "front"));
    }

    @Test
    public void withoutAMatchingCameraTheRequestedSizeStands() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(1280, 720));

        // There is no front camera, so the requested 1080×2400 comes back unchanged.
        assertEquals(new Size(1080, 2400), CameraUtils.getBestPreviewSize(context, 1080, 2400, "front"));
    }

    @Test
    public void camerasAreFoundByFacing() throws Exception {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(1280, 720));
        assertEquals("0", CameraUtils.findCameraId(context, "back"));
        // With no front camera, findCameraId gives null and haveFrontCamera gives false.
        assertNull(CameraUtils.findCameraId(context, "front"));
        assertFalse(CameraUtils.haveFrontCamera(context));

        // A camera added after the first lookups is found by the next ones, so earlier results do
        // not stick.
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, new Size(640, 480));
        assertEquals("1", CameraUtils.findCameraId(context, "front"));
        assertTrue(CameraUtils.haveFrontCamera(context));
    }
}
