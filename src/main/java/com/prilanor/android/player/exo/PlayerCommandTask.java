/*
 * Runnable that carries out one player command on the handler thread: kind 0 seeks to position
 * when the player is seekable, and any other kind starts playback. Starting sets playState to
 * PLAY_START and requests audio focus when focusAware is set. It then fires onEnded on every
 * callback in allListeners; ExoProgressSource handles this by queuing a tick when playback is
 * ready, and ExoEventSource handles it by raising its buffering flag.
 */
package com.prilanor.android.player.exo;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import app.util.AppVersion;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.player.PlayState;

public final class PlayerCommandTask implements Runnable {
    public final ExoMediaPlayer player;

    public final long position;

    public PlayerCommandTask(ExoMediaPlayer player, long position, int kind) {
        this.kind = kind;
        this.player = player;
        this.position = position;
    }

    // 0: seek to position, otherwise start playback
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                if (player.isSeekable()) {
                    player.seekToPosition(position);
                }
                break;
            }
            default: {
                // A start while still preparing is only logged, not deferred or retried.
                if (PlayState.PLAY_PREPARING == player.playState) {
                    player.logger.log(LoggerLevel.ERROR, "Please call start while prepared invoked");
                } else {
                    if (player.isSeekable() && player.playState != PlayState.PLAY_START) {
                        // Near the end, playback is not resumed directly. Instead, an action of
                        // kind 7 is queued on pendingSeekTasks and a seek to the same position is
                        // posted as kind 0.
                        if (player.isNearEnd()) {
                            player.pendingSeekTasks.tasks.add(new PlayerActionTask(player, 7));
                            player.handlerHolder.postDelayed(new PlayerCommandTask(player, position, 0), 0L);
                        } else {
                            player.player.setPlayWhenReady(true);
                        }
                        player.logger.log(LoggerLevel.ERROR, "start");
                        player.playState = PlayState.PLAY_START;
                        if (player.focusAware) {
                            if (AppVersion.isAtLeastAndroid8()) {
                                // The request is built once and cached on the player, so later
                                // starts reuse the same focus request and listener.
                                if (player.focusRequest == null) {
                                    AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                                    builder.setOnAudioFocusChangeListener(player.focusListener);
                                    player.focusRequest = builder.build();
                                }
                                ExoMediaPlayer.audioManager.requestAudioFocus(player.focusRequest);
                            } else {
                                ExoMediaPlayer.audioManager.requestAudioFocus(player.focusListener,
                                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            }
                        }
                        for (PlayerCallback callback : player.allListeners) {
                            callback.onEnded();
                        }
                        // This break skips the invalid-state log below, which is reached only when
                        // the player is not seekable or is already in PLAY_START.
                        break;
                    }
                    player.logger.log(LoggerLevel.ERROR, "Invalid state: " + player.playState);
                }
                break;
            }
        }
    }
}
