/*
 * Controls an extra ExoMediaPlayer that follows the main video held by a LiveCutVideoEditDelegate.
 * player and ready are the shared state: pause and seek calls do nothing until ready is true.
 * PlaybackResumer sets ready once the player reports a pause, and release clears both.
 * pausedByUser records a pause the user asked for, so that postSeek then seeks without restarting
 * playback.
 */
package com.prilanor.android.module.live_cut.delegate;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.music.MusicInfo;
import com.prilanor.android.player.exo.ExoMediaPlayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 与主视频同步播放的附加播放器控制。 */
public final class PlaybackController implements PlaybackDelegate {
    @NotNull
    public final ViewComponent component;
    @NotNull
    public final LiveCutVideoEditDelegate owner;

    @Nullable
    public MusicInfo currentMusic;
    @Nullable
    public ExoMediaPlayer player;
    public boolean ready;
    public boolean pausedByUser;

    public PlaybackController(@NotNull ViewComponent component, @NotNull LiveCutVideoEditDelegate owner) {
        this.component = component;
        this.owner = owner;
    }

    // region play
    public final void pauseIfPlaying(boolean userInterruption) {
        ExoMediaPlayer mPlayer = player;
        if (mPlayer != null && ready && mPlayer.isPlaying()) {
            if (userInterruption) {
                pausedByUser = true;
            }
            mPlayer.pause();
        }
    }

    public final void seekTo(long pos) {
        ExoMediaPlayer mPlayer = player;
        if (mPlayer != null && ready) {
            long maxDuration = mPlayer.getDurationMs();
            // Positions past the end wrap around the track length. For example, a duration of
            // 10000 ms and a pos of 25000 ms seeks to 5000 ms.
            if (pos > maxDuration) pos = pos % maxDuration;
            mPlayer.seekPendingTo(pos);
        }
    }

    public final void release() {
        // Clearing ready first makes later pause and seek calls no-ops even before player is
        // nulled.
        ready = false;
        ExoMediaPlayer p = player;
        if (p != null) {
            p.stop();
            p.release();
            player = null;
        }
    }
    // endregion

    public static void pauseIfPlayingDefault(PlaybackController self, boolean userInterruption, int mask) {
        // Bit 1 of mask means the argument was omitted, so userInterruption falls back to false.
        if ((mask & 1) != 0) userInterruption = false;
        self.pauseIfPlaying(userInterruption);
    }

    public static void postSeek(PlaybackController self, boolean doPlay, long pos, int mask) {
        if ((mask & 1) != 0) doPlay = false;
        // Bit 2 of mask means pos was omitted, so it becomes the player's current position, or 0
        // when there is no player.
        if ((mask & 2) != 0) {
            ExoMediaPlayer mp = self.player;
            pos = mp != null ? mp.getCurrentPositionMs() : 0;
        }
        ExoMediaPlayer p = self.player;
        if (p == null || !self.ready) return;
        // Playing when not paused by the user seeks and starts the player; in every other case
        // only a seek is posted.
        if (doPlay && !self.pausedByUser) {
            self.pausedByUser = false;
            p.seekPendingTo(pos);
            p.start();
        } else {
            p.seekPendingTo(pos);
        }
    }

    @Override
    public void destroy() {
        PlaybackDefaults.defaultDestroy(this);
    }

    @Override
    public boolean isPlaying() {
        return PlaybackDefaults.defaultIsPlaying(this);
    }

    @Override
    public void pause() {
        PlaybackDefaults.defaultPause(this);
    }
}
