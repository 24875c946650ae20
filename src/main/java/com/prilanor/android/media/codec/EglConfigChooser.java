/*
 * Picks a single EGL configuration for a display by passing a fixed attribute list to
 * eglChooseConfig, and offers that choice through the ConfigChooser interface.
 */
package com.prilanor.android.media.codec;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

import org.jetbrains.annotations.NotNull;

import egl.ConfigChooser;

public final class EglConfigChooser implements ConfigChooser {

     @Override
     @NotNull
     public EGLConfig chooseConfig(@NotNull EGLDisplay eglDisplay) {
      int[] attributeList = new int[]{
            12324, 8,
            12323, 8,
            12322, 8,
            12352,4,
            12610, 1,
            12344
      };

      EGLConfig[] result = new EGLConfig[1];
      int[] numConfig = new int[]{0};
      // Asks for at most one config. A false return or zero matches throws
      // IllegalArgumentException; otherwise the first match is returned.
      if (!EGL14.eglChooseConfig(
            eglDisplay, attributeList,
            0, result, 0,
            1, numConfig,
            0) || numConfig[0] <= 0)
         throw new IllegalArgumentException("eglChooseConfig failed".toString());

      return result[0];
    }
}
