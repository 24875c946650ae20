/*
 * Player event handler bound to one ExoPlayerView. It starts playback on touch when no frame is
 * shown, hides the cover after seeking or retrying, and resumes immediately on network changes.
 */
package com.prilanor.android.common.extension.exoplayer;

import android.view.MotionEvent;
import android.view.View;

import app.player.ui.PlayerListener;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.system.NetState;

import org.jetbrains.annotations.NotNull;

public class ExoPlayerListener extends PlayerListener {

    @NotNull
    public final ExoPlayerView playerView;

    /**
     * 处理播放器事件
     */
    public ExoPlayerListener(@NotNull ExoPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * 退出全屏并停止播放
     */
    @Override
    public void onPrepared() {
        // Once prepared, the view leaves fullscreen and stops playback.
        playerView.setFullscreen(false);
        playerView.stop();
    }

    /**
     * 网络状态变化时直接继续执行
     */
    @Override
    public void onNetStateChanged(@NotNull NetState state, @NotNull Runnable continueTask) {
        // The pending task runs at once on every network state change, with no check of the state.
        continueTask.run();
    }

    /**
     * 重写自定义处理控制层触摸事件
     */
    @Override
    public void onTouch(@NotNull MotionEvent event, boolean fromPlayer, boolean fromControl) {
        // Both play() and start() are called, in that order, and only while the view has no video
        // frame. Touches during playback do nothing here.
        if (!playerView.hasVideoFrame()) { // 无视频帧时开始播放
            playerView.play();
            playerView.start();
        }
    }

    /**
     * 拖动结束，隐藏封面
     */
    @Override
    public void onSeekEnd() {
        // The cover is hidden with GONE, so it frees its layout space as well.
        playerView.getIvCover().setVisibility(View.GONE);
    }

    /**
     * 重试，隐藏封面
     */
    @Override
    public void onRetry() {
        playerView.getIvCover().setVisibility(View.GONE);
    }

}
