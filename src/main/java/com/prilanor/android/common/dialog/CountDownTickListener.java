/*
 * Drives a countdown dialog's confirm button from timer frames. Each tick writes the formatted
 * remaining time into the button. When the timer completes, the hint text is restored and the
 * button is enabled.
 */
package com.prilanor.android.common.dialog;

import com.prilanor.android.common.extension.AppContextKt;

import app.runner.CountDownTimer;

public final class CountDownTickListener implements CountDownTimer.FrameListener {

    public CountDownTickListener(CountDownTipsDialog dialog) {
        this.dialog = dialog;
    }

    public final CountDownTipsDialog dialog;

    @Override
    public void update(final int leftTime) {
        // The confirm text resource is formatted with the remaining time as its argument.
        dialog.getBinding().tvKnow.setText(AppContextKt.getString(dialog.getConfirmTextRes(), leftTime));
    }

    @Override
    public void complete() {
        dialog.getBinding().tvKnow.setText(dialog.getHint());
        // Among the two callbacks, only complete enables the button.
        dialog.getBinding().tvKnow.setEnabled(true);
    }
}
