/*
 * Sets light or dark status-bar icons through WindowInsetsController on API 30 and up, replacing
 * the inherited decor-view logic while reusing its window field.
 */
package com.prilanor.android.module.live_cut.detail;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

@RequiresApi(Build.VERSION_CODES.R)
public final class InsetsLightStatusBar extends LegacyLightStatusBar {

    @NotNull
    public final WindowInsetsController insetsController;

    public InsetsLightStatusBar(@NotNull Window window, @NotNull WindowInsetsController insetsController) {
        super(window);
        this.insetsController = insetsController;
    }

    @Override
    public void setLightStatusBar(boolean light) {
        // Returns early when the controller's light-status-bar appearance bit already matches the
        // request.
        if ((insetsController.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0 == light) {
            return;
        }

        if (light) {
            View decorView = window.getDecorView();
            // The older decor-view flag is cleared first, so it is not left set alongside the new
            // appearance bit.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            // The mask limits the change to the light-status-bar bit, so other appearance bits
            // stay as they are.
            insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }
}
