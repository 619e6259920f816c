/*
 * Queries the Camera2 CameraManager to pick a camera or a preview size by lens facing.
 * findCameraId returns the first id whose LENS_FACING matches "front" or "back".
 * getBestPreviewSize looks for an exact or nearest SurfaceTexture output size on the first camera
 * that has the requested facing and a stream configuration map. haveFrontCamera reports whether
 * any front-facing lens exists. Each method reads camera characteristics afresh on every call and
 * keeps no state between calls.
 */
package app.image;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.util.Size;

public final class CameraUtils {


    /**
     * Returns null when no camera matches, when position is neither "front" nor "back", or when
     * camera access fails; a null position throws NullPointerException as soon as a non-empty id
     * is checked.
     */
    public static String findCameraId(Context context, String position) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                if (cameraId != null && !cameraId.isEmpty()) {
                    // Kiểm tra mặt camera
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                    if (position.equals("front")) {
                        if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                            return cameraId;
                        }
                    } else if (position.equals("back")) {
                        if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                            return cameraId;
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            Log.e("CameraUtils", "Error accessing camera", e);
        }
        return null;
    }

    /**
     * Only the first camera with the matching facing and a non-null configuration map is examined,
     * and its answer is returned even when it is null because that camera lists no sizes. A new
     * Size of the desired dimensions comes back when no camera matches, the facing string is
     * unrecognised, or an exception is caught.
     */
    public static Size getBestPreviewSize(Context context, int desiredWidth, int desiredHeight, String cameraFacing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null) {
                    if (("back".equals(cameraFacing) && facing == CameraCharacteristics.LENS_FACING_BACK)
                            || ("front".equals(cameraFacing) && facing == CameraCharacteristics.LENS_FACING_FRONT)) {
                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (map != null) {
                            // Lấy danh sách kích thước hỗ trợ
                            Size[] supportedSizes = map.getOutputSizes(SurfaceTexture.class);
                            // Tìm kích thước phù hợp nhất
                            Size bestSize = null;
                            if (supportedSizes != null && supportedSizes.length != 0) {
                                long minDiff = Long.MAX_VALUE;
                                for (Size size : supportedSizes) {
                                    if (size.getWidth() == desiredWidth && size.getHeight() == desiredHeight) {
                                        return size; // Kích thước khớp chính xác
                                    }
                                }
                                // Nếu không có kích thước khớp chính xác, chọn kích thước gần nhất
                                for (Size size : supportedSizes) {
                                    // Distance is the sum of the absolute width and height
                                    // differences, and ties keep the earlier size. Example:
                                    // desired 1280x720 against 1280x960 (diff 240) and 1920x1080
                                    // (diff 1000) picks 1280x960.
                                    long diff = Math.abs(size.getWidth() - desiredWidth) + Math.abs(size.getHeight() - desiredHeight);
                                    if (diff < minDiff) {
                                        minDiff = diff;
                                        bestSize = size;
                                    }
                                }
                            }
                            return bestSize;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Trả về kích thước mặc định nếu không tìm thấy
        return new Size(desiredWidth, desiredHeight);
    }


    /**
     * Scans every id and keeps the last front-facing one, returning true if any was found. Access,
     * security or null-pointer failures are rethrown as a generic Exception that wraps only the
     * caught exception's cause.
     */
    public static boolean haveFrontCamera(Context context) throws Exception {

        // Stays empty unless a front-facing lens is seen during the scan.
        String cameraId = "";
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = id;
                }
            }
        } catch (CameraAccessException | SecurityException | NullPointerException e) {
           throw  new  Exception(e.getCause());
        }
        return !cameraId.isEmpty();
    }
}
