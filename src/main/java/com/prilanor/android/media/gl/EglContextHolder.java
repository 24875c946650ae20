/*
 * Holds an EGL display, a config chosen for it and a context made from them as one immutable
 * value, so the three travel together.
 */
package com.prilanor.android.media.gl;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import org.jetbrains.annotations.NotNull;

public final class EglContextHolder {

    public final @NotNull EGLDisplay display;
    public final @NotNull EGLConfig config;
    public final @NotNull EGLContext context;

    public EglContextHolder(
            @NotNull EGLDisplay display, @NotNull EGLConfig config, @NotNull EGLContext context) {
        this.display = display;
        this.config = config;
        this.context = context;
    }
}
