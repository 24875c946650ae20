/*
 * Runnable that reveals the player's control panel: kind 0 only reposts itself as kind 1 after 200
 * ms, and kind 1 shows the panel, fades it in once and, when autoHide is set, schedules the shared
 * hide runnable.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

import gesture.TouchGestureDetector;

public final class HideTask implements Runnable {
    public final int kind;
    public final ExoPlayerView player;
    public final boolean autoHide;

    public HideTask(final ExoPlayerView playerView, boolean autoHide, int kind) {
        this.kind = kind;
        player = playerView;
        this.autoHide = autoHide;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A tap made during this delay updates the detector's last tap time, which kind 1
                // then checks.
                player.mainHandler.postDelayed(new HideTask(player, autoHide, 1), 200L);
                return;
            default: {
                TouchGestureDetector detector = player.viewListener.touchHelper.detector;
                // A tap within the last 500 ms skips the whole reveal; for example a tap 300 ms
                // ago returns early, while one 600 ms ago proceeds.
                boolean justTapped = System.currentTimeMillis() - detector.lastTapTime < 500L;
                if (justTapped) {
                    return;
                }

                // Only the panel's visibility depends on the controller flag; the fade, state flag
                // and listener call below run either way.
                if (player.enableController) {
                    player.controller.controlPanel.setVisibility(View.VISIBLE);
                }

                // controllerShown keeps the fade-in and onControlsVisibilityChanged(true) from
                // repeating while the panel is already up.
                if (!player.eventDispatcher.controllerShown) {
                    player.controller.controlPanel.clearAnimation();
                    player.controller.controlPanel.startAnimation(player.fadeInAnimation);
                    player.eventDispatcher.controllerShown = true;
                    player.eventDispatcher.onControlsVisibilityChanged(true);
                }

                // Removing any pending hide first means each reveal restarts the 2-second
                // countdown instead of stacking several hides.
                player.mainHandler.removeCallbacks(player.viewListener.hideControlsRunnable);
                if (autoHide) {
                    player.mainHandler.postDelayed(player.viewListener.hideControlsRunnable, 2000L);
                }
                return;
            }
        }
    }
}
