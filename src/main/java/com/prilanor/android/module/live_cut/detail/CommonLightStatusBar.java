/*
 * Keeps a cached light-status-bar flag for one window and calls ViewUtils only when a request
 * differs from that cache.
 */
package com.prilanor.android.module.live_cut.detail;

import android.view.Window;

import com.prilanor.android.view.common.ViewUtils;

import org.jetbrains.annotations.NotNull;

public final class CommonLightStatusBar implements StatusBarStyle {

    public boolean lightStatusBar;
    @NotNull
    public final Window window;

    public CommonLightStatusBar(@NotNull Window window) {
        this.window = window;
        // Seeded from whatever ViewUtils.isStatusBarDarkMode reports for the window.
        lightStatusBar = ViewUtils.isStatusBarDarkMode(window);
    }

    @Override
    public void setLightStatusBar(boolean light) {
        if (lightStatusBar != light) {
            ViewUtils.setLightStatusBar(window, light);
        }
        // Updated even when no call was made, so the cache always holds the last request.
        this.lightStatusBar = light;
    }
}
