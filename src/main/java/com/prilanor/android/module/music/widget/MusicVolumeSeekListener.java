/*
 * Passes tick seek bar progress changes into the volume dialog while the user drags. Start and
 * stop of tracking leave the dialog untouched.
 */
package com.prilanor.android.module.music.widget;

import com.prilanor.android.progressive.tickseek.TickSeekBar;

import com.prilanor.android.progressive.tickseek.TickSeekEvent;
import com.prilanor.android.progressive.tickseek.TickSeekListener;

import org.jetbrains.annotations.Nullable;

public final class MusicVolumeSeekListener implements TickSeekListener{
    public final MusicVolumeDialog dialog;

    public MusicVolumeSeekListener(MusicVolumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStartTrackingTouch(@Nullable final TickSeekBar seekBar) {
        // The progress is read and the result discarded.
        seekBar.getProgress();
    }

    @Override
    public void onProgressChanged(@Nullable final TickSeekEvent event) {
        // A null event is ignored. Otherwise the progress value is passed straight through.
        if (event != null) {
            dialog.setVolume(event.progress);
        }
    }

    @Override
    public void onStopTrackingTouch(@Nullable final TickSeekBar seekBar) {}
}
