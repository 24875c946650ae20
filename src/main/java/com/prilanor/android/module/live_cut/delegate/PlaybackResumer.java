/*
 * Reacts to events of the extra player owned by a PlaybackController, keeping it in step with the
 * main video.
 */
package com.prilanor.android.module.live_cut.delegate;

import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.player.exo.PlayerCallback;

/** 附加播放器就绪后与主视频进度对齐，播放结束后从头循环。 */
public final class PlaybackResumer extends PlayerCallback {
    public final PlaybackController owner;
    public final ExoMediaPlayer player;

    public PlaybackResumer(PlaybackController owner, ExoMediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void onPaused() {
        // The pause report marks the controller ready. The seek target is the main player's
        // position only if the edit delegate is prepared and has a player, otherwise 0. Playback
        // starts only while the main video is playing.
        owner.ready = true;
        long pos;
        LiveCutVideoEditDelegate editDelegate = owner.owner;
        ExoMediaPlayer mainPlayer;
        if (editDelegate.prepared && (mainPlayer = editDelegate.player) != null) {
            pos = mainPlayer.getCurrentPositionMs();
        } else {
            pos = 0;
        }
        player.seekPendingTo(pos);
        if (owner.owner.isVideoPlaying()) {
            ExoMediaPlayer p = owner.player;
            if (p != null) p.start();
        }
    }

    @Override
    public void onCompleted() {
        ExoMediaPlayer p = owner.player;
        if (p != null) {
            p.seekPendingTo(0L);
            p.start();
        }
    }
}
