/*
 * Wraps the EGL14 calls that create a window surface bound to a context and later tear it down
 * again. EglSurfaceImpl is the concrete implementation.
 */
package media.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface

internal interface EglSurfaceOps {

    fun destroySurface(display: EGLDisplay, surface: EGLSurface)

    /**
     * Creates a window surface for [window] and makes it current with [context].
     * Returns null if the surface cannot be created or made current.
     */
    fun createSurface(
        display: EGLDisplay,
        config: EGLConfig,
        context: EGLContext,
        window: Any
    ): EGLSurface?

    class EglSurfaceImpl : EglSurfaceOps {
        override fun destroySurface(display: EGLDisplay, surface: EGLSurface) {
            // Unbinds the current surface and context first, because EGL defers destroying a
            // surface while it is still current.
            EGL14.eglMakeCurrent(
                display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT
            )
            EGL14.eglDestroySurface(display, surface)
        }

        override fun createSurface(
            display: EGLDisplay,
            config: EGLConfig,
            context: EGLContext,
            window: Any
        ): EGLSurface? {
            val surface: EGLSurface? = EGL14.eglCreateWindowSurface(
                display,
                config,
                window,
                intArrayOf(EGL14.EGL_NONE),
                0
            )
            if (surface == null || surface.equals(EGL14.EGL_NO_SURFACE)) {
                return null
            }

            // If binding fails, the new surface is destroyed before returning null. Callers
            // therefore get either a current surface or nothing to release.
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                EGL14.eglDestroySurface(display, surface)
                return null
            }
            return surface
        }
    }
}
