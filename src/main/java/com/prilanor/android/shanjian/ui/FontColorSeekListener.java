/*
 * Relays the alpha slider to the fragment's editor. While the thumb moves, progress from user
 * drags is posted to alphaChanging, and on release the bar's final progress is posted to
 * alphaChanged.
 */
package com.prilanor.android.shanjian.ui;

import com.prilanor.android.progressive.tickseek.TickSeekBar;

import org.jetbrains.annotations.Nullable;

import com.prilanor.android.progressive.tickseek.TickSeekEvent;
import com.prilanor.android.progressive.tickseek.TickSeekListener;

public final class FontColorSeekListener implements TickSeekListener {
    public final FontColorFragment fragment;

    public FontColorSeekListener(FontColorFragment fontColorFragment) {
        this.fragment = fontColorFragment;
    }

    @Override
    public void onStartTrackingTouch(@Nullable TickSeekBar tickSeekBar) {
    }

    @Override
    public void onProgressChanged(@Nullable TickSeekEvent tickSeekEvent) {
        if (tickSeekEvent != null) {
            int progress = tickSeekEvent.progress;
            FontColorFragment fontColorFragment = this.fragment;
            // Changes not made by the user are not posted, so setting the bar from code does not
            // reach alphaChanging.
            if (tickSeekEvent.fromUser) {
                fontColorFragment.getEditor().alphaChanging.postValue(progress);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(@Nullable TickSeekBar tickSeekBar) {
        int progress = tickSeekBar.getProgress();
        // Posted whether or not the preceding changes came from the user.
        this.fragment.getEditor().alphaChanged.postValue(progress);
    }
}
