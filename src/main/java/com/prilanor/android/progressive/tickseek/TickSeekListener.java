package com.prilanor.android.progressive.tickseek;

import androidx.annotation.Nullable;

/**
 * Hears a {@link TickSeekBar}: the start of a drag, each change (by the user or by code), the end.
 */
public interface TickSeekListener {

    void onStartTrackingTouch(@Nullable TickSeekBar seekBar);

    void onProgressChanged(@Nullable TickSeekEvent event);

    void onStopTrackingTouch(@Nullable TickSeekBar seekBar);
}
