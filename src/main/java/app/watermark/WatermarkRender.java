/*
 * Keeps a watermark ready for GL drawing over the camera preview. updateWatermark builds the
 * bitmaps and quad coordinates and stores them in fields; it is called with a date directly,
 * through serverTimeCallback, or in the background through resetWatermark. On the GL thread, the
 * create…VertexBuffer and upload…Texture methods copy those fields into GL objects, and drawWater
 * and drawBrandWatermark draw them. The owner must set viewWidth, viewHeight and the shader's
 * attribute locations first.
 */
package app.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.entity.WMModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.Date;

import app.callback.TimeCallback;
import app.image.AppConstants;
import app.image.AppUtils;
import app.image.BitmapUtils;
import app.listeners.PayloadTaskRunnable;

/**
 * The watermark as GL textures and quads: the current template's bitmap (prefs menu_name /
 * watermark_json_file_name) with the live values in AppConstants, and its brand logo where that is
 * drawn apart from it. Each vertex buffer holds the whole view's quad (vertices 0-3, where the
 * camera frame is drawn) and then the quad of its bitmap (vertices 4-7), followed by the texture
 * coordinates of both.
 */
public class WatermarkRender {
    /**
     * Both are divisors in quad, so they must be non-zero before updateWatermark runs; zero would
     * give infinite coordinates.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * createWaterVertexBuffer uploads this buffer's whole capacity as the vertex part, while
     * bindVertexAttribs puts the texture coordinates at waterVertexData.length floats. The two
     * agree only when the buffer holds exactly those 16 floats.
     */
    public FloatBuffer waterVertexBuffer;
    public float[] waterVertexData;
    public FloatBuffer brandVertexBuffer;
    public float[] brandVertexData;
    public FloatBuffer texCoordBuffer;
    public float[] texCoordData;
    public boolean brandLogoVisible;
    public String brandLogoFormat = "";
    /**
     * Shader attribute locations set by the owner of the GL program; every bind and draw here uses
     * them.
     */
    public int positionLocation;
    public int texCoordLocation;
    public long timestamp;
    public boolean watermarkReady;
    public TimeCallback serverTimeCallback;

    public final Context context;
    /**
     * A 1x1 placeholder, so uploadWatermarkTexture has a bitmap before the first update finishes.
     */
    public Bitmap watermarkBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    public Bitmap brandBitmap;
    /**
     * Where the watermark lies on the view, in pixels from its top left corner.
     */
    public final RectF watermarkRect = new RectF();
    /**
     * Zero means the object is not made yet: fillVertexBuffer and uploadTexture create it on first
     * use and reuse it afterwards.
     */
    public int waterBufferId;
    public int brandBufferId;
    public int waterTextureId;
    public int brandTextureId;

    public WatermarkRender(Context context) {
        this.context = context;
        this.serverTimeCallback = this::updateWatermark;
        // Eight vertices of two floats each: the view quad, then the bitmap quad.
        this.waterVertexData = new float[16];
        this.brandVertexData = new float[16];
        this.texCoordData = new float[]{
                // the camera frame, a GL texture: bottom row first
                0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f,
                // a bitmap: top row first
                0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f
        };
    }

    /**
     * Makes the watermark at date again, from the current template and live values, where the
     * view's state (bottomOffset, rotate_angel) puts it; the GL thread uploads it at its next frame.
     */
    public void updateWatermark(Date date) {
        // The context must be a MainActivity; any other context fails here with a
        // ClassCastException.
        MainActivity activity = (MainActivity) context;
        String menuName = activity.prefs.getString("menu_name", "考勤打卡");
        String templateName = activity.prefs.getString("watermark_json_file_name", "上班打卡");
        // With the default preferences this loads 考勤打卡/上班打卡.json.
        String json = app.image.WatermarkRenderer.loadJSONFiles(menuName + File.separator + templateName + ".json", activity);
        if (json == null || json.isEmpty()) {
            // Not there yet, or being written by the asset copy: the last watermark stays until the next update.
            Log.w("WatermarkRender", "no template to draw: " + menuName + "/" + templateName);
            return;
        }

        WMModel model = WatermarkGenerator.createModel(date, AppConstants.address, AppConstants.latitude,
                AppConstants.longitude, AppConstants.speed, AppConstants.weather, AppConstants.temperature,
                AppConstants.windDirection, AppConstants.windPower, AppConstants.humidity);

        // E.g. a viewWidth of 1080 gives a 648-pixel-wide watermark, and the brand image below
        // gets 648 * 2 / 3 = 432.
        int width = viewWidth * 3 / 5;
        Bitmap watermark;
        Bitmap brand;
        String brandFormat = "";
        try {
            watermark = app.image.WatermarkRenderer.createBitmapFromJsonInter(activity, menuName, json, templateName, model, width);
            JSONObject template = new JSONObject(json);
            JSONArray items = template.optJSONArray("items");
            // A template without items is handled as one with none, so the lookups below find
            // nothing.
            if (items == null) {
                items = new JSONArray();
            }
            if (template.optString("template").equals("图片标题模板")) {
                Bitmap title = activity.findImageBitmapFromItems(items, "标题图", width);
                if (title != null) {
                    watermark = BitmapUtils.mergeBitmaps(watermark, title, activity);
                }
            }
            // Only the first item named 品牌图 sets the format; with no such item the format stays
            // empty.
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).optString("name").equals("品牌图")) {
                    brandFormat = items.getJSONObject(i).optString("format");
                    break;
                }
            }
            brand = activity.findImageBitmapFromItems(items, "品牌图", width * 2 / 3);
        } catch (JSONException e) {
            Log.e("WatermarkRender", "watermark not made: " + menuName + "/" + templateName, e);
            return;
        }
        // The merge format bakes the brand into the watermark bitmap.
        if (brand != null && brandFormat.equals("merge")) {
            watermark = BitmapUtils.mergeBitmaps(watermark, brand, activity);
        }
        // Rotation comes after merging, so merged parts turn together, and the rectangles below
        // use the rotated sizes.
        if (AppConstants.rotate_angel != 0) {
            watermark = BitmapUtils.rotateBitmap(watermark, AppConstants.rotate_angel);
            if (brand != null) {
                brand = BitmapUtils.rotateBitmap(brand, AppConstants.rotate_angel);
            }
        }

        int margin = AppUtils.dpToPx(activity, 20);
        // The watermark's bottom sits bottomOffset pixels above the view's bottom, left-aligned at
        // the margin. Example: viewHeight 1920, bottomOffset 200, margin 60 and a 648x300
        // watermark give the rectangle left 60, top 1420, right 708, bottom 1720.
        float bottom = viewHeight - AppConstants.bottomOffset;
        watermarkRect.set(margin, bottom - watermark.getHeight(), margin + watermark.getWidth(), bottom);
        waterVertexData = quad(watermarkRect);
        if (brand != null) {
            // Below the top bar, which a photo leaves out.
            float top = activity.findViewById(R.id.top_bar).getHeight() + margin;
            float right = viewWidth - margin;
            RectF brandRect;
            // top_right and bottom_right align to the right margin, with bottom_right sharing the
            // watermark's bottom edge; any other format, empty included, goes top-left.
            if (brandFormat.equals("top_right")) {
                brandRect = new RectF(right - brand.getWidth(), top, right, top + brand.getHeight());
            } else if (brandFormat.equals("bottom_right")) {
                brandRect = new RectF(right - brand.getWidth(), bottom - brand.getHeight(), right, bottom);
            } else {
                brandRect = new RectF(margin, top, margin + brand.getWidth(), top + brand.getHeight());
            }
            brandVertexData = quad(brandRect);
        }
        // The fields change only here, after every step has succeeded, so the early returns above
        // leave the previous watermark in place.
        watermarkBitmap = watermark;
        brandBitmap = brand;
        brandLogoFormat = brandFormat;
        brandLogoVisible = brand != null;
        watermarkReady = true;
        AppConstants.isRotated = false;
    }

    /**
     * The view's quad, then the quad of rect, in GL's coordinates.
     */
    public float[] quad(RectF rect) {
        // Pixels map to GL's -1..1 range with y flipped. For the example rectangle on a 1080x1920
        // view: left 2*60/1080-1 = -0.889, right 0.311, top 1-2*1420/1920 = -0.479, bottom -0.792.
        float left = 2f * rect.left / viewWidth - 1f;
        float right = 2f * rect.right / viewWidth - 1f;
        float top = 1f - 2f * rect.top / viewHeight;
        float bottom = 1f - 2f * rect.bottom / viewHeight;
        // The vertex order bottom-left, bottom-right, top-left, top-right suits GL_TRIANGLE_STRIP
        // and matches texCoordData entry for entry. Vertex 4 takes t = 1, the bitmap's last row,
        // so the bitmap shows upright.
        return new float[]{
                -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f,
                left, bottom, right, bottom, left, top, right, top
        };
    }

    /**
     * Makes the watermark again at the server's time (the local clock when it cannot be had).
     */
    public void resetWatermark() {
        AppUtils.executor.execute(new PayloadTaskRunnable(6, this));
    }

    public void bindWaterVertexAttribs() {
        bindVertexAttribs(waterBufferId, waterVertexData.length);
    }

    public void bindBrandVertexAttribs() {
        bindVertexAttribs(brandBufferId, brandVertexData.length);
    }

    /**
     * A stride of 8 bytes is one x,y pair, and the texture coordinates start right after the
     * vertex floats, 16 * 4 = 64 bytes in. The pointers record the bound buffer, so unbinding
     * afterwards does not detach them.
     */
    private void bindVertexAttribs(int bufferId, int vertexFloats) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, 0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, vertexFloats * 4);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void createWaterVertexBuffer() {
        waterBufferId = fillVertexBuffer(waterBufferId, waterVertexBuffer);
    }

    public void createBrandVertexBuffer() {
        brandBufferId = fillVertexBuffer(brandBufferId, brandVertexBuffer);
    }

    private int fillVertexBuffer(int bufferId, FloatBuffer vertices) {
        if (bufferId == 0) {
            int[] ids = new int[1];
            GLES20.glGenBuffers(1, ids, 0);
            bufferId = ids[0];
        }
        int vertexBytes = vertices.capacity() * 4;
        int texCoordBytes = texCoordData.length * 4;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        // Storage is reallocated on each call, 64 vertex bytes plus 64 texture-coordinate bytes or
        // 128 in all, and then filled in two parts.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBytes + texCoordBytes, null, GLES20.GL_STATIC_DRAW);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, vertexBytes, vertices);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, vertexBytes, texCoordBytes, texCoordBuffer);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return bufferId;
    }

    /**
     * All the GL methods here need the GL thread with its context current.
     */
    public void uploadWatermarkTexture() {
        waterTextureId = uploadTexture(waterTextureId, watermarkBitmap);
    }

    public void uploadBrandTexture() {
        brandTextureId = uploadTexture(brandTextureId, brandBitmap);
    }

    /**
     * A new texture of target, filtered linearly and clamped at its edges.
     */
    public static int createTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        // Without mipmaps the min filter must not use them. GLES 2 also needs clamped edges for
        // textures whose sides are not powers of two, as bitmaps here usually are.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        return ids[0];
    }

    private static int uploadTexture(int textureId, Bitmap bitmap) {
        if (textureId == 0) {
            textureId = createTexture(GLES20.GL_TEXTURE_2D);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Reallocates the texture at the bitmap's current size and format each time.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureId;
    }

    public void drawWater() {
        drawQuad(waterBufferId, waterVertexData.length, waterTextureId);
    }

    public void drawBrandWatermark() {
        drawQuad(brandBufferId, brandVertexData.length, brandTextureId);
    }

    private void drawQuad(int bufferId, int vertexFloats, int textureId) {
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        bindVertexAttribs(bufferId, vertexFloats);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Only vertices 4-7, the bitmap's quad, are drawn; the view quad in 0-3 is left to the
        // camera-frame draw.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 4, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Both attributes are disabled again, so later draws do not inherit them enabled.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }
}
