package app.watermark;

import android.content.Context;

import java.nio.FloatBuffer;
import java.util.Date;

import app.callback.TimeCallback;

/**
 * The watermark of a recording as GL textures and quads: the template's text and the brand logo.
 */
public class WatermarkRender {
    public int viewWidth;
    public int viewHeight;
    public FloatBuffer waterVertexBuffer;
    public float[] waterVertexData;
    public FloatBuffer brandVertexBuffer;
    public float[] brandVertexData;
    public FloatBuffer texCoordBuffer;
    public float[] texCoordData;
    public boolean brandLogoVisible;
    public String brandLogoFormat;
    public int positionLocation;
    public int texCoordLocation;
    public long timestamp;
    public boolean watermarkReady;
    public TimeCallback serverTimeCallback;

    public WatermarkRender(Context context) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void updateWatermark(Date date) {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void resetWatermark() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void bindWaterVertexAttribs() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void bindBrandVertexAttribs() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void createWaterVertexBuffer() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void createBrandVertexBuffer() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void uploadWatermarkTexture() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void uploadBrandTexture() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void drawWater() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }

    public void drawBrandWatermark() {
        throw new UnsupportedOperationException("written with issue \"Camera preview, photo, collage\"");
    }
}
