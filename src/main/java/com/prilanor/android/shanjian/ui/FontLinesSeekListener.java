/*
 * Relays the line spacing slider to the fragment's view model. User drags post each progress value
 * to lineSpacingChanging, and releasing the thumb posts the bar's final progress to
 * lineSpacingChanged.
 */
package com.prilanor.android.shanjian.ui;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.prilanor.android.shanjian.viewmodle.EditorViewModel;

import org.jetbrains.annotations.Nullable;

import com.prilanor.android.progressive.tickseek.TickSeekEvent;
import com.prilanor.android.progressive.tickseek.TickSeekListener;

public final class FontLinesSeekListener implements TickSeekListener {
    public final FontLinesFragment fragment;

    public FontLinesSeekListener(FontLinesFragment fontLinesFragment) {
        this.fragment = fontLinesFragment;
    }

    @Override
    public void onStartTrackingTouch(@Nullable TickSeekBar tickSeekBar) {
    }

    @Override
    public void onProgressChanged(@Nullable TickSeekEvent tickSeekEvent) {
        if (tickSeekEvent != null) {
            int progress = tickSeekEvent.progress;
            FontLinesFragment fontLinesFragment = this.fragment;
            // Progress set from code is skipped, so only user drags reach lineSpacingChanging.
            if (tickSeekEvent.fromUser) {
                fontLinesFragment.getViewModel().lineSpacingChanging.postValue(progress);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(@Nullable TickSeekBar tickSeekBar) {
        int progress = tickSeekBar.getProgress();
        // Unlike the size slider listener, this posts on release without checking where the
        // changes came from.
        this.fragment.getViewModel().lineSpacingChanged.postValue(progress);
    }
}
