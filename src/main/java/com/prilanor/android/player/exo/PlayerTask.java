/*
 * Runnable that calls trackNextFrame with a position, a frame limit, a remaining count and a
 * completion callback. Kind 0 passes remaining unchanged; any other kind lowers it by at least
 * one.
 */
package com.prilanor.android.player.exo;

public final class PlayerTask implements Runnable {

    public final ExoMediaPlayer player;

    public final long position;

    public final int maxFrames;

    public final int remaining;

    public final Runnable onDone;

    public PlayerTask(ExoMediaPlayer player, long position, int maxFrames, int remaining, Runnable onDone, int kind) {
        this.kind = kind;
        this.player = player;
        this.position = position;
        this.maxFrames = maxFrames;
        this.remaining = remaining;
        this.onDone = onDone;
    }

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                player.trackNextFrame(position, maxFrames, remaining, onDone);
                break;
            }
            default: {
                // When seekInfo is null the count is min(10, remaining - 1), e.g. remaining 5
                // gives 4 and remaining 20 gives 10. Otherwise it is remaining - 1.
                player.trackNextFrame(position, maxFrames,
                        Math.min(player.seekInfo == null ? 10 : remaining - 1, remaining - 1),
                        onDone);
                break;
            }
        }
    }
}
