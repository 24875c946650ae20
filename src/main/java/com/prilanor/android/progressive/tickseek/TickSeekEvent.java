package com.prilanor.android.progressive.tickseek;

/**
 * One change of a {@link TickSeekBar}: its new progress and whether the user's drag made it.
 */
public final class TickSeekEvent {
    public final TickSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    public TickSeekEvent(TickSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
