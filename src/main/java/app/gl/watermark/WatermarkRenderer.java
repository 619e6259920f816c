/*
 * Draws a textured frame with a text watermark and, unless the brand logo is hidden or in "merge"
 * format, a separate brand watermark, using OpenGL ES 2.0. The constructor builds the watermark
 * data and its direct float buffers and starts a one-second task on its own thread.
 * onSurfaceCreated then compiles the shader program, looks up its variables and creates the VBOs
 * and textures, and onSurfaceChanged sets the viewport. Each onDrawFrameRecord counts the frame,
 * draws it and rebuilds buffers and textures whenever the watermark data is marked ready. release
 * must be called to stop the counting thread.
 */
package app.gl.watermark;

import app.listeners.PayloadTaskRunnable;

import android.content.Context;
import android.opengl.GLES20;

import app.watermark.EglRenderer;
import app.watermark.WatermarkRender;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

import app.image.ShaderLoader;

public final class WatermarkRenderer extends WatermarkRender implements EglRenderer {
    /**
     * Zero until onSurfaceCreated creates the program; the two locations below are looked up only
     * when creation returns a positive id.
     */
    public int programId;
    public int changeTypeLocation;
    public int changeColorLocation;
    /**
     * Atomic because onDrawFrameRecord increments it on the drawing thread while frameCounter's
     * task, which holds this renderer, runs on another thread.
     */
    public final AtomicInteger frameCount = new AtomicInteger(0);
    public final int textureId;
    public final int changeType;
    /**
     * Held as passed, not copied, and read each frame by glUniform3fv, which takes its first three
     * floats, so it needs at least three.
     */
    public final float[] changeColor;
    /**
     * Counts the frames drawn each second on its own thread, which holds this renderer until
     * release stops it.
     */
    public final ScheduledExecutorService frameCounter = Executors.newSingleThreadScheduledExecutor();

    public WatermarkRenderer(
            final Context context,
            final int textureId,
            final int changeType,
            final float[] changeColor,
            final int viewWidth,
            final int viewHeight) throws JSONException {
        super(context);

        this.textureId = textureId;
        this.changeType = changeType;
        this.changeColor = changeColor;

        // 初始化水印数据
        this.viewWidth = viewWidth;
        // The size is set before updateWatermark so the watermark is built for this view, and the
        // buffers below are filled from the arrays it produced; each takes four bytes per float,
        // e.g. 16 floats need 64 bytes, in native order so GL reads the values as written.
        this.viewHeight = viewHeight;
        updateWatermark(new Date());

        // .position(0) 将缓冲区位置重置为0。
        // .put() 将给定的float数组写入此缓冲区的当前位置，然后该位置递增。
        ((Buffer) (waterVertexBuffer = ByteBuffer.allocateDirect(waterVertexData.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(waterVertexData))).position(0);

        // Brand data gets its own buffer only when the logo is shown and not merged into the text
        // watermark; the same test guards every brand step in this class.
        if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
            ((Buffer) (brandVertexBuffer = ByteBuffer.allocateDirect(brandVertexData.length * 4).order(ByteOrder.nativeOrder())
                    .asFloatBuffer().put(brandVertexData))).position(0);
        }
        ((Buffer) (texCoordBuffer = ByteBuffer.allocateDirect(texCoordData.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(texCoordData))).position(0);

        // 在独立线程中每1秒执行一次定时任务
        frameCounter.scheduleAtFixedRate(
                new PayloadTaskRunnable(2, this), 1L, 1L, TimeUnit.SECONDS
        );
    }

    /**
     * Stops the frame counter's thread, once this renderer is no longer drawn.
     */
    public void release() {
        frameCounter.shutdownNow();
    }

    @Override
    public void onDrawFrame() {

    }

    @Override
    public void onDrawFrameRecord() {
        // Counted before any GL call, so a frame is counted even if the program failed to load.
        frameCount.incrementAndGet();

        // 清除屏幕，清屏颜色为白色
        // glClearColor参数：红、绿、蓝、透明度（RGBA）
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        // 使用程序
        GLES20.glUseProgram(programId);

        // 设置着色器参数并绑定纹理
        GLES20.glUniform1i(changeTypeLocation, changeType);
        GLES20.glUniform3fv(changeColorLocation, 1, changeColor, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // 引用顶点位置数据 （并启用）
        GLES20.glEnableVertexAttribArray(positionLocation);
        // 引用纹理坐标数组 （并启用）
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // The position and texture-coordinate attributes are enabled before the water and brand
        // attributes are bound, so the quad drawn next reads its four vertices from them; they are
        // disabled again after the draw.
        bindWaterVertexAttribs();

        // 绑定品牌水印的顶点属性
        if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
            bindBrandVertexAttribs();
        }

        // 绘制原始纹理 （以三角形带的形式，从第0个点开始，共4个点）
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // 每隔30秒重置一次水印
        long now = System.currentTimeMillis();
        // E.g. a timestamp of 10,000 ms and now at 40,000 gives a diff of 30,000, so the watermark
        // resets and timestamp moves to now; at 39,999 it waits.
        int diff = (int) (now - timestamp);
        if (diff >= 30000) {
            timestamp = now;
            resetWatermark();
        }

        // Data marked ready becomes new direct buffers, VBOs and textures here on the drawing
        // thread, then the flag is cleared so this runs once per update.
        if (watermarkReady) {
            // 更新文字水印顶点数据与纹理
            ((Buffer) (waterVertexBuffer = ByteBuffer.allocateDirect(waterVertexData.length * 4).order(ByteOrder.nativeOrder())
                    .asFloatBuffer().put(waterVertexData))).position(0);

            // 更新品牌水印顶点数据与纹理（水印融合模式下不需要更新）
            if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
                ((Buffer) (brandVertexBuffer = ByteBuffer.allocateDirect(brandVertexData.length * 4).order(ByteOrder.nativeOrder())
                        .asFloatBuffer().put(brandVertexData))).position(0);
            }

            // 更新文字水印的 VBO
            createWaterVertexBuffer();

            // 更新品牌水印的 VBO（水印融合模式下不需要更新）
            if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
                createBrandVertexBuffer();
            }

            // 更新文字水印纹理
            uploadWatermarkTexture();

            // 更新品牌水印纹理（水印融合模式下不需要更新）
            if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
                uploadBrandTexture();
            }

            watermarkReady = false;
        }

        // 绘制文字水印
        drawWater();

        // 绘制品牌水印（水印融合模式下不需要绘制）
        if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
            drawBrandWatermark();
        }
    }

    /**
     * Only the viewport follows the new size; viewWidth and viewHeight keep the constructor's
     * values.
     */
    @Override
    public void onSurfaceChanged(final int width, final int height) {
        // GPU绘图缓冲区的大小
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated() {
        // 混合颜色(透明度等)
        // 开启透明
        GLES20.glEnable(GLES20.GL_BLEND);
        // 颜色混合函数
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // 加载着色器程序
        programId =
                ShaderLoader.createProgram(
                        context.getResources(),
                        "vertex_shader_screen.glsl",
                        "fragment_shader_screen.glsl");

        // 程序加载成功
        if (programId > 0) {
            // 获取指向着色器变量的句柄
            positionLocation = GLES20.glGetAttribLocation(programId, "av_Position");
            // When programId is not positive, none of these locations, VBOs or textures are set
            // up.
            texCoordLocation = GLES20.glGetAttribLocation(programId, "af_Position");

            // 视频纹理
            GLES20.glGetUniformLocation(programId, "sTexture");
            changeTypeLocation = GLES20.glGetUniformLocation(programId, "vChangeType");
            changeColorLocation = GLES20.glGetUniformLocation(programId, "vChangeColor");

            // 创建四边形VBOs
            createWaterVertexBuffer();

            if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
                createBrandVertexBuffer();
            }

            // 上传水印纹理
            uploadWatermarkTexture();

            if (brandLogoVisible && !brandLogoFormat.equals("merge")) {
                uploadBrandTexture();
            }
        }
    }
}
