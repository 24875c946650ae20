/*
 * Runnable that retries starting playback for one page until the player is ready or a delay limit
 * passes. It does nothing unless its position is still the adapter's current position. When the
 * pager is idle and a frame exists, it starts the player if needed. It reloads the source with
 * autoplay off once the delay exceeds maxDelay, or when the player is neither buffering nor
 * showing a frame. Otherwise it reposts itself through the adapter with the delay raised by 32.
 */
package com.prilanor.android.module.videostream;

import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.player.ExoPlayerView;

public final class VideoPlayTask implements Runnable {

    public final int position;
    public final VideoStreamVpAdapter adapter;
    public final VideoHolderBase holder;
    public final long delay;
    public final long maxDelay;

    public VideoPlayTask(int position, VideoStreamVpAdapter videoStreamVpAdapter, VideoHolderBase videoHolderBase, long delay, long maxDelay, long unused) {
        this.position = position;
        this.adapter = videoStreamVpAdapter;
        this.holder = videoHolderBase;
        this.delay = delay;
        this.maxDelay = maxDelay;
    }

    @Override
    public final void run() {
        // A stale task for a page that is no longer current exits without touching the player.
        if (this.position != this.adapter.currentPos) {
            return;
        }

        ExoPlayerView playerView = this.holder.getPlayerView();
        // Scroll state 0 is RecyclerView's idle state, so playback starts only once the pager has
        // settled.
        if (this.adapter.scrollState == 0 && playerView.hasVideoFrame()) {
            if (!playerView.isPlaying()) {
                playerView.start();
            }
        } else {
            long currentDelay = this.delay;
            // Each repost adds 32. Example: starting at 0 with maxDelay 500, retries run at 32,
            // 64, …, 480 and 512, and 512 triggers the reload.
            if (currentDelay > this.maxDelay || (!playerView.isBuffering() && !playerView.hasVideoFrame())) {
                String videoUrl = this.adapter.videoList.get(this.position).getVideoUrl();
                ExoPlayerView playerView2 = this.holder.getPlayerView();
                // Resets the player, then rebuilds its cache settings and source in the same order
                // as bindVideo, but with autoplay off.
                playerView2.reset();
                playerView2.setCacheEnable(true);
                playerView2.setAutoPlay(false);
                playerView2.cacheDir = AppFileProvider.get("videoCache");
                playerView2.setDataSource(videoUrl);
                playerView2.play();
            } else {
                // 播放器尚在准备中，延后 32ms 再检查
                this.adapter.postPlayerUpdate(this.holder, this.position, currentDelay + 32, this.maxDelay);
            }
        }
    }
}
