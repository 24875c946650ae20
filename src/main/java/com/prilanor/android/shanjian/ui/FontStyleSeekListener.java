/*
 * Feeds a standard SeekBar into FontStyleFragment.updateProgress. Each change passes its progress
 * and fromUser with the third argument false. Releasing the thumb passes the current progress as
 * coming from the user, with the third argument true.
 */
package com.prilanor.android.shanjian.ui;

import android.widget.SeekBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FontStyleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FontStyleFragment fragment;

    public FontStyleSeekListener(FontStyleFragment fontStyleFragment) {
        this.fragment = fontStyleFragment;
    }

    @Override
    public void onProgressChanged(@NotNull SeekBar seekBar, int progress, boolean fromUser) {
        fragment.updateProgress(progress, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(@NotNull SeekBar seekBar) {
        fragment.updateProgress(seekBar.getProgress(), true, true);
    }
}
