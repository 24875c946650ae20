/*
 * Four playback operations that let callers drive either an ExoMediaPlayer or an ExoPlayerView
 * through the same interface.
 */
package com.prilanor.android.common.extension.exoplayer;

public interface PlayerControl {

    /**
     * 是否正在播放
     */
    public boolean isPlaying();

    /**
     * 暂停播放
     */
    public void pause();

    /**
     * 释放播放器
     */
    public void release();

    /**
     * 开始播放
     */
    public void start();
}
