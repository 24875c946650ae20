/*
 * Relays the font size slider to the fragment's view model. Each progress event records whether it
 * came from the user, and user changes are posted to sizeChanging. On release, the final progress
 * goes to sizeChanged only if the last recorded event was a user one.
 */
package com.prilanor.android.shanjian.ui;

import com.prilanor.android.progressive.tickseek.TickSeekBar;

import org.jetbrains.annotations.Nullable;

import com.prilanor.android.progressive.tickseek.TickSeekEvent;
import com.prilanor.android.progressive.tickseek.TickSeekListener;

public final class FontSizeSeekListener implements TickSeekListener {
    /**
     * Shared between the two callbacks: onProgressChanged writes it and onStopTrackingTouch reads
     * it. It is false until the first event.
     */
    public boolean fromUser;
    public final FontSizeFragment fragment;

    public FontSizeSeekListener(FontSizeFragment fontSizeFragment) {
        this.fragment = fontSizeFragment;
    }

    @Override
    public void onStartTrackingTouch(@Nullable TickSeekBar tickSeekBar) {
    }

    @Override
    public void onProgressChanged(@Nullable TickSeekEvent tickSeekEvent) {
        if (tickSeekEvent != null) {
            int progress = tickSeekEvent.progress;
            FontSizeFragment fontSizeFragment = this.fragment;
            this.fromUser = tickSeekEvent.fromUser;
            if (this.fromUser) {
                fontSizeFragment.getViewModel().sizeChanging.postValue(progress);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(@Nullable TickSeekBar tickSeekBar) {
        int progress = tickSeekBar.getProgress();
        // Example: if code set the progress after the user's last drag step, fromUser is false and
        // the release posts nothing.
        if (this.fromUser) {
            this.fragment.getViewModel().sizeChanged.postValue(progress);
        }
    }
}
