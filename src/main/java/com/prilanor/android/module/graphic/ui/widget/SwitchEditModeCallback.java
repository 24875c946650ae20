/*
 * Handles a progress dialog's states for one SwitchEditMode. onStart drops the mode's dialog
 * reference. onFailure first runs the base handling, then animates the selection to the opposite
 * of lensSelected and reports the current editMode through onModeChanged.
 */
package com.prilanor.android.module.graphic.ui.widget;

import com.prilanor.android.app.core.BaseDialog;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.ui.progress.StateCallback;

public final class SwitchEditModeCallback extends StateCallback {
    public final SwitchEditMode switchEditMode;

    public SwitchEditModeCallback(SwitchEditMode switchEditMode) {
        super();
        this.switchEditMode = switchEditMode;
    }

    @Override
    public void onFailure(@NotNull BaseDialog baseDialog) {
        super.onFailure(baseDialog);
        this.switchEditMode.animateSelection(true, !this.switchEditMode.lensSelected);
        String mode = this.switchEditMode.editMode;
        // An empty editMode counts as absent, so neither null nor an empty string reaches the
        // callback.
        if (mode == null || mode.length() == 0) {
            mode = null;
        }
        if (mode != null) {
            Function2 callback = this.switchEditMode.onModeChanged;
            // onModeChanged may be unset; the failure then still animates but reports nothing.
            if (callback != null) {
                callback.invoke(this.switchEditMode, mode);
            }
        }
    }

    @Override
    public void onStart(@NotNull BaseDialog baseDialog) {
        this.switchEditMode.dialog = null;
    }
}
