/*
 * Holds the EGL handles, program holder and matrices that the setup, bind and release tasks fill
 * in. It also owns a dedicated HandlerThread whose Handler gives those tasks one thread for all
 * EGL and GL calls. The thread starts in the constructor. initTask must run before any surface
 * bind, and the release task quits the thread.
 */
package app.gl;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 在独立的 HandlerThread 上持有 EGL 环境与 GL 程序
 * */
public class GlThreadRenderer {
    // EGL
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLConfig eglConfig;
    public EGLSurface eglSurface;
    // GL
    public GlProgramHolder program;
    public final Handler handler;
    public final Runnable initTask = new EglInitReleaseTask(this, 0);
    public final HandlerThread glThread;
    public final Context context;

    public GlThreadRenderer(@NonNull Context context, @NonNull GlProgramHolder program) {
        this.context = context;
        glThread = new HandlerThread("gl-es-30-thread");
        glThread.start();
        handler = new Handler(glThread.getLooper());
        this.program = program;
    }

    // Gl Matrix

    public final float[] projectionMatrix = new float[4 * 4];
    public final float[] viewMatrix = new float[4 * 4];
    public final float[] mvpMatrix = new float[4 * 4];


    // 日志
    public final void logError(String msg, Object...args) {
        // msg is a String.format pattern, so any literal percent sign in it must be written as %%.
        Log.e("GLES30Render", String.format(msg, args));
    }
}
