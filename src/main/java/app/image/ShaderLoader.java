/*
 * Builds an OpenGL ES 2.0 program from vertex and fragment shader sources stored in the app's
 * assets. createProgram reads both texts, compiles each with compileShader, then attaches and
 * links them, and each failure on the way returns 0 instead of throwing. These calls go through
 * GLES20, so they need a current GL context on the calling thread.
 */
package app.image;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.InputStream;

public abstract class ShaderLoader {
    /**
     * 得到Shader语句
     * @param res 资源对象
     * @param fileName assets 中的 Shader 文件名
     * @return Shader 源码；读取失败返回 null
     */
    public static String readAssetText(Resources res, String fileName) {
        StringBuilder result = new StringBuilder();
        try (InputStream is = res.getAssets().open(fileName)) {
            int count;
            byte[] buffer = new byte[1024];
            while (-1 != (count = is.read(buffer))) {
                result.append(new String(buffer, 0, count));
            }
        } catch (Exception e) {
            return null;
        }
        // Windows line endings become \n; any exception, such as a missing asset, returns null
        // instead.
        return result.toString().replaceAll("\\r\\n", "\n");
    }

    /**
     * 加载Shader
     * @param shaderType 类型
     * @param source 内容
     * @return Shader 句柄；失败返回 0
     */
    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if ( shader != 0 ) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);

            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            // A failed compile deletes the shader and returns 0, the same value glCreateShader
            // gives on failure, so callers test for one result.
            if ( compileStatus[0] == 0 ) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * 获得 program 句柄
     * @param res 资源对象
     * @param vertexFile 顶点Shader
     * @param fragmentFile 片段Shader
     * @return program；失败返回 0
     */
    public static int createProgram(Resources res, String vertexFile, String fragmentFile) {
        // 读取顶点和片段 Shader 源码
        String vertexSource = readAssetText(res, vertexFile);
        String fragmentSource = readAssetText(res, fragmentFile);
        // Both sources are read before any GL object is made, so a missing asset creates nothing
        // that needs deleting.
        if ( vertexSource == null || fragmentSource == null ) {
            return 0;
        }

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if ( vertexShader == 0 ) {
            return 0;
        }

        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if ( fragmentShader == 0 ) {
            // The vertex shader already exists here, so it is deleted before giving up.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }

        int program = GLES20.glCreateProgram();
        if ( program != 0 ) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // A program that fails to link is deleted and 0 returned, matching the other failure
            // paths.
            if ( linkStatus[0] != GLES20.GL_TRUE ) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }

        return program;
    }

}
