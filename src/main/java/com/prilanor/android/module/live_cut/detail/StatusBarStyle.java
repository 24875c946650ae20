/*
 * Contract for switching a window's status bar between light and dark styles.
 */
package com.prilanor.android.module.live_cut.detail;

public interface StatusBarStyle {
    /**
     * Always 0.
     */
    int DEFAULT_VISIBILITY = initDefaultVisibility();

    static int initDefaultVisibility() {
        return 0;
    }

    void setLightStatusBar(boolean light);
}
