/*
 * Audio-focus listener for an ExoMediaPlayer that logs every focus change; on a permanent loss it
 * also schedules a pause on the player's handler, and transient losses reach the default branch
 * and are only logged.
 */
package com.prilanor.android.player.exo;

import android.media.AudioManager;

import androidx.core.os.HandlerCompat;

import com.prilanor.android.logcat.core.LoggerLevel;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final ExoMediaPlayer player;

    @Override
    public final void onAudioFocusChange(int focusChange) {
        ExoMediaPlayer p = player;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                p.logger.log(LoggerLevel.ERROR, "onAudioFocusChange--->AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // 暂停
                HandlerHolder handlerHolder = p.handlerHolder;
                PlayerActionTask pauseTask = new PlayerActionTask(p, 2);
                // Posted rather than run inline so the pause runs on the handler's thread, tagged
                // with the holder's lock token; action 2 of PlayerActionTask calls pause().
                HandlerCompat.postDelayed(handlerHolder.handler, pauseTask, handlerHolder.lock, 0L);
                p.logger.log(LoggerLevel.ERROR, "onAudioFocusChange--->AUDIOFOCUS_LOSS");
                break;
            default:
                p.logger.log(LoggerLevel.ERROR, "onAudioFocusChange--->" + focusChange);
                break;
        }
    }

    public AudioFocusListener(ExoMediaPlayer p) {
        super();
        this.player = p;
    }
}
