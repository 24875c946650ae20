/*
 * Sets up or tears down the EGL state stored on a GlThreadRenderer, chosen by the action code.
 * Setup gets the default display and initializes it. It then picks one config with 8-bit RGBA,
 * 16-bit depth and ES 3 rendering, and creates an ES 3 context with no surface yet; each failing
 * step logs the EGL error and stops there. Teardown deletes the program, unbinds and destroys
 * surface and context, terminates the display, then always resets the handles and quits the GL
 * thread.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLExt;
import android.opengl.GLES30;

public final class EglInitReleaseTask implements Runnable {

    public final GlThreadRenderer renderer;
    public final int action;

    public EglInitReleaseTask(GlThreadRenderer renderer, int action) {
        this.action = action;
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // 0 means setup; every other value, not only 1, takes the teardown branch.
        switch (action) {
            case 0:
            {
                GlThreadRenderer self = renderer;
                // 初始化 DISPLAY
                // 获取默认的Display
                self.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] major = new int[1];
                int[] minor = new int[1];
                // 初始化, 主次版本号写入 major/minor
                boolean isInitSucc = EGL14.eglInitialize(self.eglDisplay, major, 0, minor, 0);
                if(!isInitSucc) {
                    int err = EGL14.eglGetError();
                    self.logError("eglInitialize error : %d", err);
                } else {
                    self.logError("eglInitialize success major = %d, minor = %d", major[0], minor[0]);
                    // 选择 Config
                    int[] attrList = new int[] {
                            EGL14.EGL_RED_SIZE, 8,
                            EGL14.EGL_GREEN_SIZE, 8,
                            EGL14.EGL_BLUE_SIZE, 8,
                            EGL14.EGL_ALPHA_SIZE, 8,
                            EGL14.EGL_BUFFER_SIZE, 32,
                            EGL14.EGL_DEPTH_SIZE, 16,
                            EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                            EGL14.EGL_NONE
                    };
                    EGLConfig[] configs = new EGLConfig[1];
                    int[] configCount = new int[1];
                    // 选择appropriate的Config, 并返回符合条件的第一个Config
                    boolean isChooseSucc = EGL14.eglChooseConfig(self.eglDisplay, attrList, 0,
                        configs, 0, 1, configCount, 0);
                    if(!isChooseSucc || configCount[0] <= 0) {
                        int err = EGL14.eglGetError();
                        self.logError("eglChooseConfig error : %d, count = %d", err, configCount[0]);
                    } else {
                        self.eglConfig = configs[0];
                        // 选择 Context
                        int[] ctxAttrList = new int[] {
                                EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                                EGL14.EGL_NONE
                        };
                        //获取Context
                        self.eglContext = EGL14.eglCreateContext(self.eglDisplay, self.eglConfig,
                            EGL14.EGL_NO_CONTEXT, ctxAttrList, 0);
                        // The window surface is created later by EglSurfaceBinder. Null marks that
                        // none exists yet, and the binder checks for it before destroying an old
                        // one.
                        self.eglSurface = null;
                        if(self.eglContext == EGL14.EGL_NO_CONTEXT) {
                            int err = EGL14.eglGetError();
                            self.logError("eglCreateContext error : %d", err);
                        } else {
                            self.logError("eglCreateContext created success!");
                        }
                    }
                }
                break;
            }
            default:
            {
                GlThreadRenderer self = renderer;
                try {
                    // glDeleteProgram needs the context still current, so it runs before
                    // eglMakeCurrent below unbinds it. Surface and context are destroyed only
                    // after they are no longer current.
                    if (self.program != null && self.program.programId > 0) {
                        GLES30.glDeleteProgram(self.program.programId);
                    }
                    self.program = null;
                    EGL14.eglMakeCurrent(self.eglDisplay, EGL14.EGL_NO_SURFACE,EGL14.EGL_NO_SURFACE,EGL14.EGL_NO_CONTEXT);
                    EGL14.eglDestroySurface(self.eglDisplay, self.eglSurface);
                    EGL14.eglDestroyContext(self.eglDisplay, self.eglContext);
                    EGL14.eglReleaseThread();
                    EGL14.eglTerminate(self.eglDisplay);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    self.eglContext = EGL14.EGL_NO_CONTEXT;
                    self.eglDisplay = EGL14.EGL_NO_DISPLAY;
                    // Quitting the looper discards messages still queued, and later posts to the
                    // handler are not run.
                    self.glThread.quit();
                }
            }
        }
    }
}
