/*
 * Holds one recording configuration (sample depth, channel layout and sample rate) and derives
 * byte counts and per-read buffer sizes from it. An AtomicInteger state is advanced by
 * compare-and-set in transitionState. The AudioRecord and AudioTrack handles are volatile, so a
 * value written on one thread is visible to others. ensureThread rejects calls made on the main
 * looper.
 */
package com.prilanor.android.module.graphic.audio;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordSession {
    @NotNull
    public final SampleDepth sampleDepth;

    @NotNull
    public final ChannelConfig channelConfig;

    public final int sampleRate;

    public static final int durationMinutes(RecordSession session) {
        return (int) (session.bytesForSeconds(1) / 60);
    }

    @NotNull
    public final String tempDirPath() {
        return "temp" + File.separator + "AudioTemp";
    }

    // 根据录制时间（秒）与录制配置，计算应当录制出来的字节数
    public final long bytesForSeconds(int seconds) {
        // Bytes = seconds × rate × channels × bytes per sample; for example, at 16000 Hz with one
        // channel and 2-byte samples, one second gives 32000.
        int samplesPerSec = sampleRate;
        int samplesForSeconds = seconds * samplesPerSec;
        int shots = channelConfig.getCount() * samplesForSeconds;
        return sampleDepth.getSizeInByte() * shots;
    }

    // 记录录制状态，转换状态
    @NotNull
    public final AtomicInteger state = new AtomicInteger(0);
    /**
     * When the current value is not expect, the state is left untouched and the call throws, so
     * two racing callers cannot both leave the same state.
     */
    public final void transitionState(int expect, int update) throws IllegalStateException {
        if (!state.compareAndSet(expect, update)) {
            String message = "当前状态不是expect = " + expect + "，无法将状态更新为update = " + update;
            throw new IllegalStateException(message);
        }
    }

    @Nullable
    public volatile AudioRecord audioRecord;
    @Nullable
    public volatile AudioTrack audioTrack;

    // defaults 的每一位表示对应参数使用默认值
    public RecordSession(SampleDepth sampleDepth, ChannelConfig channelConfig, int sampleRate, int defaults) {
        // Each set bit of defaults replaces the matching argument: bit 1 sets the depth, bit 2 the
        // channels and bit 4 the rate. For example, defaults = 5 forces 16-bit depth and 16000 Hz
        // but keeps the given channel config.
        if ((defaults & 1) != 0) {
            sampleDepth = SampleDepth.PCM_16BIT;
        }

        if ((defaults & 2) != 0) {
            channelConfig = ChannelConfig.IN_MONO;
        }

        if ((defaults & 4) != 0) {
            sampleRate = 16000;
        }

        this.sampleDepth = sampleDepth;
        this.channelConfig = channelConfig;
        this.sampleRate = sampleRate;
    }

    // 一次读写的字节数：不小于系统最小缓冲区，约100毫秒
    public final int bufferSize() {
        int min = AudioRecord.getMinBufferSize(sampleRate, channelConfig.getInFormat(), sampleDepth.getFormat());
        // The floor is a tenth of a second of audio; for example, 32000 bytes per second gives
        // 3200 unless the platform minimum is larger. A negative error code from getMinBufferSize
        // loses to that positive value.
        return Math.max(min, (int) (bytesForSeconds(1) / 10));
    }

    // 录音与播放会阻塞线程，不可在主线程进行
    public final void ensureThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("录音或播放不可在主线程进行");
        }
    }
}
