/*
 * Helpers for building shaders. compileShader creates, sources and compiles a shader object and
 * returns its id. It returns 0 when creation or compilation fails, logging the info log on a
 * compile failure. readText drains an input stream byte by byte into a string decoded with the
 * platform default charset, then closes both streams.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Gl 工具方法
 * */
public class ShaderUtil {

    /**
     * 创建Shader
     * @param shaderType shader类型 GL_VERTEX_SHADER(顶点) GL_FRAGMENT_SHADER(片元)
     * @param shaderCode shader脚本
     */
    public static int compileShader(int shaderType, String shaderCode) {
        int shaderId = GLES20.glCreateShader(shaderType);
        // A 0 id means glCreateShader itself failed, and 0 is returned without compiling.
        if (shaderId != 0) {
            // 加载Shader
            GLES20.glShaderSource(shaderId, shaderCode);
            // 编译Shader
            GLES20.glCompileShader(shaderId);
            // 检查Shader状态
            int[] compile = new int[1];
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compile, 0);
            // On compile failure the shader object is deleted and the id is reset to 0.
            if (compile[0] == 0) {
                Log.e("GLES2Util", "createShader error shaderType = " + shaderType + ": ");
                Log.e("GLES2Util", GLES20.glGetShaderInfoLog(shaderId));
                GLES20.glDeleteShader(shaderId);
                shaderId = 0;
            }
        }
        return shaderId;
    }

    /**
     * 读取 shader 脚本
     */
    public static String readText(@NonNull InputStream stream) {
        String jniName = "";
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int c;
            // Each read() returns one byte, 0 to 255, or -1 at end of stream, which ends the loop.
            for (c = stream.read(); c != -1; c = stream.read()) {
                outputStream.write(c);
            }
            byte[] byteCode = outputStream.toByteArray();
            outputStream.close();
            stream.close();
            jniName = new String(byteCode, Charset.defaultCharset());
            // 处理换行
            jniName = jniName.replace ("\\r\\n", "\n");
        } catch (Exception e) {
            // On any read failure the exception is printed and the empty string is returned.
            // Callers then pass that on as shader source.
            e.printStackTrace();
        }
        return jniName;
    }
}
