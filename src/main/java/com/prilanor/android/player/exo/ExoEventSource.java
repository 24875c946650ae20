/*
 * Tracks one "buffering" flag for a player and reports each change to a single listener. A
 * BufferingListener is attached both to the progress source, where each progress report re-derives
 * the flag from the player's state, and to the player's base callbacks, where pause, error and
 * release force it off and onEnded forces it on. The constructor sets the progress source's
 * interval to 0, so ticks are re-queued with no delay while the player is playing.
 */
package com.prilanor.android.player.exo;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.player.PlayState;

public class ExoEventSource {

    public final ExoMediaPlayer player;

    public final ExoEventListener listener;

    public interface ExoEventListener {
        void onBufferingChanged(boolean buffering);
    }

    public ExoEventSource(
            ExoMediaPlayer player,
            ExoProgressSource progressSource,
            @NonNull ExoEventListener listener
    ) {
        new Logcat(ExoEventSource.class.getSimpleName(), null);
        this.player = player;
        this.listener = listener;
        // The same instance goes into both lists so that tick-driven and callback-driven changes
        // share one flag.
        BufferingListener bufferingListener=new BufferingListener();
        progressSource.listeners.add(bufferingListener);
        progressSource.setInterval(0);
        player.baseListeners.add(bufferingListener);
        player.rebuildListeners();
    }

    public class BufferingListener extends PlayerCallback implements ExoProgressSource.ExoProgressListener {

        public boolean buffering;

        @Override
        public void onProgress(long progress,long duration) {
            // The flag should equal "PLAY_START, preparing or playing"; when it differs it is
            // flipped, so the listener hears only transitions and never a repeated value.
            if (buffering != (player.playState == PlayState.PLAY_START || player.isPreparing() || player.isPlaying())){
                buffering = !buffering;
                listener.onBufferingChanged(buffering);
            }
        }

        @Override
        public void onError(int displayMessageId, Exception e) {
            if (buffering){
                buffering = false;
                listener.onBufferingChanged(false);
            }
        }

        @Override
        public void onRelease() {
            if (buffering){
                buffering = false;
                listener.onBufferingChanged(false);
            }
        }

        @Override
        public void onPause() {
            if (buffering){
                buffering = false;
                listener.onBufferingChanged(false);
            }
        }

        @Override
        public void onEnded() {
            if (!buffering){
                buffering = true;
                listener.onBufferingChanged(true);
            }
        }
    }
}
