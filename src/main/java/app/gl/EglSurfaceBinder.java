/*
 * Binds an Android Surface to the renderer's EGL context, prepares drawing state, then signals
 * readiness. It relies on the setup task having already stored display, config and context. After
 * making the new window surface current, it sets the viewport and builds an orthographic
 * view-projection matrix into the renderer's shared matrices. When a program holder is set, it
 * compiles a shader pair chosen by the device's GL ES version, replaces any earlier program and
 * caches attribute and uniform locations. onReady runs only if eglMakeCurrent succeeds.
 */
package app.gl;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.prilanor.android.media.R;

import java.io.InputStream;

public final class EglSurfaceBinder implements Runnable {

    public final Surface surface;
    public final int width;
    public final int height;
    public final Runnable onReady;
    public final GlThreadRenderer renderer;

    public EglSurfaceBinder(GlThreadRenderer renderer, Surface surface, int width, int height,
        Runnable onReady) {
        this.renderer = renderer;
        this.surface = surface;
        this.width = width;
        this.height = height;
        this.onReady = onReady;
    }

    @Override
    public final void run() {
        GlThreadRenderer self = renderer;
        Surface surface = this.surface;
        int width = this.width;
        int height = this.height;
        Runnable onReady = this.onReady;
        // 绑定 Surface
        int[] attrList = new int[] { EGL14.EGL_NONE };
        // An earlier window surface is destroyed first, so binding again with a new surface or
        // size does not keep the old one alive.
        if (self.eglSurface != null && self.eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(self.eglDisplay, self.eglSurface);
        }
        self.eglSurface = EGL14.eglCreateWindowSurface(self.eglDisplay,self.eglConfig,
            surface,attrList,0);
        // 绑定Surface到EglContext
        if(!EGL14.eglMakeCurrent(self.eglDisplay, self.eglSurface,
            self.eglSurface,
            self.eglContext)) {
            int err = EGL14.eglGetError();
            self.logError("eglMakeCurrent error : %d", err);
            // Returns without touching GL state or calling onReady, since no context is current on
            // this thread.
            return;
        } else {
            self.logError("eglMakeCurrent success!");
        }
        // OpenGl 初始化
        GLES30.glEnable(6146);
        GLES30.glDisable(GLES30.GL_BLEND);// 关闭混合
        GLES30.glEnable(GLES30.GL_DEPTH_TEST);// 开启深度测试
        // The viewport maps clip space onto the surface's full width by height.
        GLES30.glViewport(0, 0, width, height);// 设置窗口大小
        // 初始化坐标
        Matrix.setIdentityM(self.projectionMatrix, 0);
        Matrix.setIdentityM(self.viewMatrix, 0);
        Matrix.setIdentityM(self.mvpMatrix, 0);

        // The box spans -1 to 1 on x and y, with near 1 and far 100. With the eye at z=1 looking
        // at the origin, the z=0 plane lies at distance 1, exactly on the near plane.
        Matrix.orthoM(self.projectionMatrix, 0,
            -1f, 1f,
            -1f, 1f,
            1f, 100f);
        Matrix.setLookAtM(self.viewMatrix, 0,
            0, 0, 1f,
            0f, 0f, 0f,
            0f, 1f, 0f);
        // mvp = projection × view; the model matrix is kept separately on the program holder.
        Matrix.multiplyMM(self.mvpMatrix, 0,
            self.projectionMatrix, 0,
            self.viewMatrix, 0);

        // prepare program
        GlProgramHolder program = self.program;
        if (null != program) {
            // reqGlEsVersion packs the major version in the high 16 bits and the minor in the low
            // 16, so 0x00030001 means ES 3.1.
            int maxVersion= ((ActivityManager) self.context
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo()
                .reqGlEsVersion;
            program.glVersion = maxVersion;
            // The holder must also be an InterceptorChain, since the attribute and uniform
            // locations below are written through this cast of the same object.
            InterceptorChain chain = ((InterceptorChain) program);
            // 根据config选择使用3.1还是2.0版本的shader
            final boolean fragment3 = (program.glVersion >= 0x00030001);
            // 默认Shader
            int vertex = fragment3 ? R.raw.thumb_vertex_3 : R.raw.thumb_vertex_2;
            int fragment = fragment3 ? R.raw.thumb_fragment_3 : R.raw.thumb_fragment_2;
            InputStream vertexStream = self.context.getResources().openRawResource(vertex);
            InputStream fragmentStream = self.context.getResources().openRawResource(fragment);
            String vertexShaderCode = ShaderUtil.readText(vertexStream);
            String fragShaderCode = ShaderUtil.readText(fragmentStream);
            int vertexShaderId = ShaderUtil.compileShader(GLES30.GL_VERTEX_SHADER,
                vertexShaderCode);
            // programId stays 0 if either shader fails to compile, or if program creation or
            // linking fails. Each compiled shader is deleted whatever the link result; attached
            // shaders stay alive until their program is deleted.
            int programId = 0;
            if (vertexShaderId != 0) {
                int fragmentShaderId = ShaderUtil.compileShader(GLES30.GL_FRAGMENT_SHADER,
                    fragShaderCode);
                if (fragmentShaderId != 0) {
                    programId = GLES20.glCreateProgram();
                    if (programId != 0) {
                        // 向程序中加入顶点着色器
                        GLES20.glAttachShader(programId, vertexShaderId);
                        // 向程序中加入片段着色器
                        GLES20.glAttachShader(programId, fragmentShaderId);
                        // 链接程序
                        GLES20.glLinkProgram(programId);
                        // 检查Program状态
                        int[] link = new int[1];
                        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, link, 0);
                        if (link[0] != GLES20.GL_TRUE) {
                            Log.e("GLES2Util", "createProgram error: ");
                            Log.e("GLES2Util", GLES20.glGetProgramInfoLog(programId));
                            GLES20.glDeleteProgram(programId);// 释放Program资源
                            programId = 0;
                        }
                    }
                    GLES20.glDeleteShader(fragmentShaderId);
                }
                GLES20.glDeleteShader(vertexShaderId);
            }
            // The old program is deleted only after the new one is built, and it is replaced even
            // when the new id is 0.
            if (program.programId > 0) {
                GLES20.glDeleteProgram(program.programId);
            }
            program.programId = programId;
            // 模型矩阵置为单位阵
            Matrix.setIdentityM(program.modelMatrix, 0);
            // When no program was built, the cached locations keep their previous values.
            if (program.programId > 0) {
                chain.positionLocation = GLES30.glGetAttribLocation(chain.programId,"i_position");
                chain.coordinateLocation = GLES30.glGetAttribLocation(chain.programId,"i_coordinate");
                chain.mvpLocation = GLES30.glGetUniformLocation(chain.programId,"u_mvpM");
                chain.textureLocation = GLES30.glGetUniformLocation(chain.programId, "u_texture");
            }
        }

        // Reached only after a successful bind, even when no program holder is set.
        onReady.run();
    }
}
