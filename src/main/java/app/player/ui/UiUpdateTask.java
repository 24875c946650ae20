/*
 * Runnable bound to an EventDispatcher whose kind picks one view refresh: loading spinner (0),
 * error view (1), back button and loading cleanup (2), seek bar and time labels (3), or hiding the
 * cover after a next-frame seek (other kinds). Player state is read through holder.owner.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

import app.util.TimeFormatter;

public final class UiUpdateTask implements Runnable {
    public final int kind;
    public final ExoPlayerView.EventDispatcher holder;

    public UiUpdateTask(final ExoPlayerView.EventDispatcher dispatcher, int kind) {
        this.kind = kind;
        holder = dispatcher;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Spinner shows only when loading is allowed, playback is not paused, buffering is
                // on and the source is not cached; showing it also hides the center play button,
                // while a paused buffering stream keeps the spinner hidden.
                if (holder.owner.loadable && !holder.pausedFlag && holder.bufferingFlag && !holder.owner.isCachedSource()) {
                    holder.owner.controller.loadingView.setVisibility(View.VISIBLE);
                    holder.owner.controller.centerPlayButton.setVisibility(View.GONE);
                } else {
                    holder.owner.controller.loadingView.setVisibility(View.GONE);
                }
                return;
            case 1:
                // Error view replaces the spinner; nothing here hides the error view again.
                holder.owner.controller.errorView.setVisibility(View.VISIBLE);
                holder.owner.controller.loadingView.setVisibility(View.GONE);
                return;
            case 2:
                // Back button appears only when controls are shown in fullscreen.
                if (holder.owner.eventDispatcher.controllerShown && holder.owner.isFullscreen()) {
                    holder.owner.controller.backButton.setVisibility(View.VISIBLE);
                } else {
                    holder.owner.controller.backButton.setVisibility(View.GONE);
                }
                // Loading is cleared in playing, paused or stopped states and otherwise left as it
                // is.
                if (holder.owner.isPlaying() || holder.owner.isPaused() || holder.owner.isStopped()) {
                    holder.owner.controller.loadingView.setVisibility(View.GONE);
                }
                return;
            case 3:
                // Labels and seek bar update only when the controller is enabled, the panel is
                // shown and the player is prepared.
                if (holder.owner.enableController && holder.controllerShown && holder.owner.isPrepared()) {
                    long currentPosition = holder.owner.getCurrentPosition();
                    long duration = holder.owner.getDuration();
                    // Percent of duration, for example 30000 of 120000 ms gives 25; with float
                    // division a zero duration gives NaN or infinity, which Math.round turns into
                    // 0 or Integer.MAX_VALUE.
                    holder.owner.controller.seekBar.setProgress(Math.round(currentPosition * 1.0F / duration * 100.0F));
                    holder.owner.controller.positionText.setText(TimeFormatter.format(currentPosition, 0));
                    holder.owner.controller.durationText.setText(TimeFormatter.format(duration, 0));
                }
                return;
            default:
                holder.owner.logger.debug("seekTo next Frame");
                holder.owner.coverView.setVisibility(View.GONE);
                return;
        }
    }
}
