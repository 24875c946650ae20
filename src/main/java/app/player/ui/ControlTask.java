/*
 * Runnable whose kind selects one controller action on an ExoPlayerView: wiring click and seek
 * listeners (0), re-preparing and reporting a retry (1), syncing the fullscreen button or hiding
 * the panel (2), seeking to the start (3), and toggling the fullscreen or back button (4 to 6).
 * The shown callers post it through the controller view.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class ControlTask implements Runnable {
    public final int kind;
    public final ExoPlayerView player;

    public ControlTask(final ExoPlayerView playerView, int kind) {
        this.kind = kind;
        player = playerView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Center, back and play buttons are always wired; the fullscreen button and seek
                // bar get the shared listener only when the controller is enabled.
                player.controller.centerPlayButton.setOnClickListener(player.viewListener);
                player.controller.backButton.setOnClickListener(player.viewListener);
                player.controller.playButton.setOnClickListener(player.viewListener);
                // 播放控制面板
                if (player.enableController) {
                    player.controller.fullscreenButton.setOnClickListener(player.viewListener);
                    player.controller.seekBar.setOnSeekBarChangeListener(player.viewListener);
                }
                return;
            case 1:
                // Dispatcher hears of the retry only after prepare() has been called.
                player.mediaPlayer.prepare();
                player.eventDispatcher.onRetry();
                return;
            case 2:
                // Three outcomes: controller off hides the whole panel; controller on with
                // fullscreen shows the button, activated when already fullscreen; controller on
                // without fullscreen removes the button with GONE so it takes no space.
                if (player.enableController) {
                    if (player.enableFullscreen) {
                        player.controller.fullscreenButton.setVisibility(View.VISIBLE);
                        player.controller.fullscreenButton.setActivated(player.isFullscreen());
                    } else {
                        player.controller.fullscreenButton.setVisibility(View.GONE);
                    }
                } else {
                    player.controller.controlPanel.setVisibility(View.GONE);
                }
                return;
            case 3:
                player.performSeek(0L);
                return;
            case 4:
                player.controller.fullscreenButton.setVisibility(View.VISIBLE);
                return;
            // ShowTask posts kind 5 when leaving fullscreen.
            case 5:
                player.controller.backButton.setVisibility(View.GONE);
                return;
            // Kind 6 and any unknown kind land here; AnimationCallback posts kind 6 after entering
            // fullscreen.
            default:
                player.controller.backButton.setVisibility(View.VISIBLE);
                return;
        }
    }
}
