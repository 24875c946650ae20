/*
 * Receives a media file, estimates its frame interval in milliseconds and posts a PlayerTask on
 * the player's handler. The task gets the request id, that interval and an attempt limit derived
 * from the player's seek state. The frame rate comes from capture-framerate metadata or, on API 28
 * and above, from frame count divided by duration. A failure, or an API level below 24, leaves the
 * default interval of 40 ms.
 */
package com.prilanor.android.player.exo;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.HandlerCompat;

import com.prilanor.android.data.ValueCallback;

import app.file.FileKits;

import java.io.File;
import java.io.Serializable;

public final class FrameIntervalCallback implements ValueCallback<File>, Serializable {
    public final ExoMediaPlayer player;
    public final long requestId;
    public final Runnable callback;

    @Override
    public final void onComplete(File value) {
        ExoMediaPlayer p = this.player;
        int sdkInt = Build.VERSION.SDK_INT;
        int delay = 0;
        int frameInterval;
        // A null or missing file, or an API level below 24, goes straight to the 40 ms default.
        if (sdkInt >= 24 && null != value && value.exists()) {
            String path = value.getAbsolutePath();
            float fps;
            if (!FileKits.arePathsValid(path)) {
                // Both 0 and -1 fail the fps > 0 test below and lead to the 40 ms default.
                fps = 0.0F;
            } else {
                // 读取失败时为 -1
                fps = -1.0F;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String frameRate;
                    if (sdkInt >= 24 && !TextUtils.isEmpty(frameRate = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE))) {
                        fps = Float.parseFloat(frameRate);
                    } else {
                        long duration = Long.parseLong(retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // Frame-count metadata needs API 28; e.g. 300 frames over 10000 ms gives
                        // 300 / 10.0 = 30 fps.
                        if (sdkInt >= 28 && duration > 0) {
                            // 帧数 / 时长(秒)
                            fps = Integer.parseInt(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)) / (duration / 1000.0F);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (fps > 0.0F) {
                // Rounded up to whole milliseconds: 30 fps gives ceil(33.33) = 34 ms, and 25 fps
                // gives exactly 40.
                frameInterval = (int) Math.round(Math.ceil((1000.0F / fps)));
            } else {
                frameInterval = 40;
            }
        } else {
            frameInterval = 40;
        }

        ExoMediaPlayer.SeekInfo seekInfo = p.seekInfo;
        int maxAttempts;
        if (seekInfo != null) {
            // An inexact seek starts at once and spreads windowIndex over interval-sized steps,
            // e.g. windowIndex 100 with interval 34 gives 100 / 34 + 1 = 3 attempts; an accurate
            // seek waits windowIndex milliseconds first and allows 10 attempts.
            if (!seekInfo.accurate) {
                maxAttempts = seekInfo.windowIndex / frameInterval + 1;
                delay = 0;
            } else {
                delay = seekInfo.windowIndex;
                maxAttempts = 10;
            }
        } else {
            // Without seek info the task starts at once with 10 attempts.
            maxAttempts = 10;
        }

        HandlerHolder handlerHolder = p.handlerHolder;
        PlayerTask task = new PlayerTask(p, requestId, frameInterval, maxAttempts, callback, 0);
        // Tagged with the holder's lock token, like the other tasks posted to this handler.
        HandlerCompat.postDelayed(handlerHolder.handler, task, handlerHolder.lock, delay);
    }

    public FrameIntervalCallback(ExoMediaPlayer p, long id, Runnable callback) {
        super();
        this.player = p;
        this.requestId = id;
        this.callback = callback;
    }

}
