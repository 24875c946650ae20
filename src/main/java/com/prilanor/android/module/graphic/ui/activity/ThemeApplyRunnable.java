/*
 * Switches the bottom state of an AbsEditPreviewActivity. Mode 0 restores the activity's edit
 * state, and any other mode switches to the shared ThemeState instance.
 */
package com.prilanor.android.module.graphic.ui.activity;

import com.prilanor.android.shanjian.ThemeState;

public final class ThemeApplyRunnable implements Runnable {
    public final AbsEditPreviewActivity activity;
    public final int mode;

    public ThemeApplyRunnable(AbsEditPreviewActivity absEditPreviewActivity, int mode) {
        this.mode = mode;
        this.activity = absEditPreviewActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AbsEditPreviewActivity absEditPreviewActivity = this.activity;
        switch (mode) {
            default: {
                absEditPreviewActivity.switchBottomState(ThemeState.INSTANCE);
                return;
            }
            case 0: {
                // getEditState is read when the runnable runs, not when it is created, so it
                // reflects any change made in between.
                absEditPreviewActivity.switchBottomState(absEditPreviewActivity.getEditState());
                return;
            }
        }
    }
}
