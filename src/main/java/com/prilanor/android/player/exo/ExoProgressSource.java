/*
 * Polls a player's position on a handler and fans it out to progress listeners. The constructor
 * registers the inner ProgressListener with the player's active callbacks and starts ticking at
 * once if playback is already running. After that, each tick re-queues itself while the player is
 * playing, and player callbacks start or cancel the loop. durationMs is cached on the inner
 * listener so that ticks and the posted ProgressNotifier tasks read the same value.
 */
package com.prilanor.android.player.exo;

import androidx.annotation.IntRange;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.player.LoadingState;
import com.prilanor.android.player.PlayState;

import java.util.ArrayList;
import java.util.List;

public class ExoProgressSource {

    public ExoMediaPlayer player;

    public final HandlerHolder handlerHolder;

    public final Logcat logger = new Logcat(ExoProgressSource.class.getSimpleName(), null);

    public final List<ExoProgressListener> listeners = new ArrayList<>(2);

    // 默认间隔100ms
    public int intervalMs = 100;

    public ExoProgressSource(ExoMediaPlayer player, HandlerHolder handlerHolder) {
        this.player = player;
        this.handlerHolder = handlerHolder;
        // Instance field initialisers run before the constructor body, so progressListener is
        // already non-null here.
        player.activeListeners.add(progressListener);
        player.rebuildListeners();
        if (player.isPlaying()) {
            scheduleTick();
        }
    }

    public void setInterval(@IntRange(from = 0L) int intervalMs) {
        // Negative values are clamped, e.g. -50 becomes 0; the new value takes effect at the next
        // scheduleTick.
        this.intervalMs = Math.max(0, intervalMs);
    }

    public final ProgressListener progressListener = new ProgressListener();

    /**
     * A single Runnable instance, so removeCallbacks(tickTask) can find and drop any queued tick.
     */
    public final Runnable tickTask = this::tick;

    /**
     * One tick: the duration is read while the player is seekable and not complete; progress goes
     * out only while playing with a known duration, and the next tick is queued while playing.
     */
    public final void tick() {
        if (player.isSeekable() && PlayState.PLAY_COMPLETE != player.playState) {
            progressListener.durationMs = player.getDurationMs();
        }
        // Until a positive duration has been read, nothing is reported, even while playing.
        if (player.isPlaying() && progressListener.durationMs > 0) {
            long position = player.getCurrentPositionMs();
            for (ExoProgressListener listener : listeners) {
                listener.onProgress(position, progressListener.durationMs);
            }
        }
        if (player.isPlaying()) {
            scheduleTick();
        }
    }

    public static void cancel(ExoProgressSource self, String reason) {
        self.logger.log(LoggerLevel.DEBUG, "cancel: " + reason);
        self.handlerHolder.handler.removeCallbacks(self.tickTask);
    }

    public final void scheduleTick() {
        // Removing any queued tick first keeps at most one tick pending, so repeated calls restart
        // the delay instead of stacking loops.
        handlerHolder.handler.removeCallbacks(tickTask);
        handlerHolder.postDelayed(tickTask,intervalMs);
    }

    public class ProgressListener extends PlayerCallback {

        // gives the notifier tasks access to the enclosing source
        public final ExoProgressSource source = ExoProgressSource.this;

        public long durationMs;

        @Override
        public void onSeekStarted() {
            if (player.isPlaybackReady()) {
                scheduleTick();
            }
        }

        @Override
        public void onEnded() {
            if (player.isPlaybackReady()) {
                scheduleTick();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady) {
            // True cancels pending ticks; false queues one, which runs once and re-queues only
            // while the player reports playing.
            if (playWhenReady) {
                cancel(ExoProgressSource.this, "buffering: false");
            } else {
                scheduleTick();
            }
        }

        @Override
        public void onFirstFrame() {
            cancel(ExoProgressSource.this, "reset");
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onPause() {
            cancel(ExoProgressSource.this, "pause");
        }

        @Override
        public void onPaused() {
            // 通知最后一次进度时间
            durationMs = player.getDurationMs();
            handlerHolder.postDelayed(new ProgressNotifier(
                    ProgressListener.this,1
            ),0);
        }

        @Override
        public void onRelease() {
            cancel(ExoProgressSource.this, "onStop");
        }

        @Override
        public void onLoadingProgress(LoadingState loadingState, float progress) {
        }

        @Override
        public void onError(int displayMessageId, Exception e) {
            cancel(ExoProgressSource.this, "onError");
        }

        @Override
        public void onIdle() {
            cancel(ExoProgressSource.this, "stop");
        }

        @Override
        public void onCompleted() {
            // 通知最后一次进度时间
            handlerHolder.postDelayed(new ProgressNotifier(
                    ProgressListener.this,0
            ),0);
            cancel(ExoProgressSource.this, "onCompletion");
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }

        @Override
        public void onPositionChanged(long progress) {
        }

        @Override
        public void onStopped() {
        }

    }

    public interface ExoProgressListener {
        void onProgress(long progress, long duration);
    }

}
