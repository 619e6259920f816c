/*
 * Relays a watermark click to whatever listener the host view holds at click time, and does
 * nothing when none is set.
 */
package app.camera;

import com.welrorel.apps.wmcamera.cam.CameraSurfaceView;

public final class WatermarkClickForwarder implements WatermarkClickListener {

    public final CameraSurfaceView host;

    public WatermarkClickForwarder(CameraSurfaceView host) {
        this.host = host;
    }

    @Override
    public void onWatermarkClick() {
        WatermarkClickListener downstream = this.host.watermarkClickListener;

        if(downstream != null) downstream.onWatermarkClick();
    }
}
