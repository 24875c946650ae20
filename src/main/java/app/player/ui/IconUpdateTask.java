/*
 * Runnable bound to an EventDispatcher whose kind decides how its flag is used: kind 0 swaps the
 * center and bottom buttons between play and pause images, kind 1 forwards the flag to the player
 * listener as a playing change, and any other kind passes it as the fullscreen mode of a back
 * press.
 */
package app.player.ui;

import android.view.View;

import com.prilanor.android.player.ExoPlayerView;

public final class IconUpdateTask implements Runnable {
    public final int kind;
    public final ExoPlayerView.EventDispatcher holder;
    public final boolean flag;

    public IconUpdateTask(final ExoPlayerView.EventDispatcher dispatcher, boolean f, int kind) {
        this.kind = kind;
        holder = dispatcher;
        flag = f;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (flag) {
                    //显示暂停按钮
                    holder.owner.controller.centerPlayButton.setImageResource(holder.owner.pauseButtonRes);
                    // Center button uses the stored pauseButtonRes field, while the bottom button
                    // asks getPauseRes(); the play images follow the same split.
                    holder.owner.controller.playButton.setImageResource(holder.owner.getPauseRes());
                } else {
                    //显示播放按钮
                    holder.owner.controller.centerPlayButton.setImageResource(holder.owner.playButtonRes);
                    holder.owner.controller.playButton.setImageResource(holder.owner.getPlayRes());
                }

                //显示
                holder.owner.controller.centerPlayButton.setVisibility(holder.bufferingFlag
                        || holder.seekingFlag ?
                        View.GONE : View.VISIBLE);
                return;
            case 1: {
                PlayerListener listener = holder.owner.playerListener;
                // Without a listener nothing is reported.
                if (listener != null) {
                    listener.onPlayingChanged(flag);
                }
                return;
            }
            default: {
                PlayerListener listener = holder.owner.playerListener;
                // A listener that consumes the back press hides the center button; otherwise,
                // including when there is no listener, the button is shown only when flag is true.
                if (listener != null && listener.onBackPressed(flag)) {
                    holder.owner.controller.centerPlayButton.setVisibility(View.GONE);
                } else {
                    holder.owner.controller.centerPlayButton.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
                return;
            }
        }
    }
}
