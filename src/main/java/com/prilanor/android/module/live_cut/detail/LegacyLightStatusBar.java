/*
 * Switches status-bar icons between light and dark on API 23 and up by toggling
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the window's decor view.
 */
package com.prilanor.android.module.live_cut.detail;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

@RequiresApi(Build.VERSION_CODES.M)
public class LegacyLightStatusBar implements StatusBarStyle {

    @NotNull
    public final Window window;

    public LegacyLightStatusBar(@NotNull Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBar(boolean light) {
        // Does nothing when the decor view's flag already equals the request.
        if (((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) == light) {
            return;
        }

        if (light) {
            // The light flag only takes effect when the window draws system bar backgrounds and is
            // not translucent-status, so both window flags are adjusted first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            View decorView = window.getDecorView();
            // Going dark clears just the flag and leaves the window flags as they were.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
