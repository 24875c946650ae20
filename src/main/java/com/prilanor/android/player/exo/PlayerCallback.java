package com.prilanor.android.player.exo;

import androidx.annotation.FloatRange;

import com.prilanor.android.player.LoadingState;

/**
 * description: 播放回调
 */
public class PlayerCallback extends Object {
    /**
     * 播放器释放
     */
    public void onRelease() {
    }

    /**
     * 播放器初始化完成时回调
     */
    public void onReady() {
    }

    /**
     * 视频宽高发生变化时回调
     *
     * @param width  新的宽度
     * @param height 新的高度
     */
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * 播放器空闲状态
     */
    public void onIdle() {
    }

    /**
     * 当播放器的缓冲区数据不足以开始或继续播放时回调
     */
    public void onBuffering() {
    }

    /**
     * 播放器运行状态改变时回调
     *
     * @param playWhenReady 是否正在播放
     */
    public void onPlayWhenReadyChanged(boolean playWhenReady) {
    }

    /**
     * 播放器恢复播放
     */
    public void onResumed() {
    }

    /**
     * 播放器暂停播放
     */
    public void onPaused() {
    }

    /**
     * 播放器停止播放
     */
    public void onStopped() {
    }

    /**
     * 播放结束
     */
    public void onEnded() {
    }

    /**
     * 播放器播放完成后回调
     */
    public void onCompleted() {
    }

    /**
     * 播放器在播放期间遇到错误后回调
     *
     * @param errorCode 播放器播放时发生的错误
     * @param e         异常
     */
    public void onError(int errorCode, Exception e) {
    }

    /**
     * 开始寻找帧
     */
    public void onSeekStarted() {
    }

    /**
     * 播放器定位完成
     *
     * @param position 当前位置
     */
    public void onPositionChanged(long position) {
    }

    /**
     * 播放器重置（ExoMediaPlayer.reset）
     */
    public void onReset() {
    }

    public void onPause() {
    }

    public void onRenderedFirstFrame() {
    }

    /**
     * 视频第一帧准备好时回调
     */
    public void onFirstFrame() {
    }

    /**
     * 加载数据过程中的进度更新回调
     *
     * @param loadingState    loading状态
     * @param loadingProgress 加载进度
     */
    public void onLoadingProgress(LoadingState loadingState,
                                  @FloatRange(to = 1.0) float loadingProgress) {
    }

}
