/*
 * Logs each ExoPlayer bandwidth sample for an ExoMediaPlayer at debug level, converting byte
 * counts with FileKits.bytesToKb.
 */
package com.prilanor.android.player.exo;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import app.file.FileKits;

public final class BandwidthLogger implements BandwidthMeter.EventListener {
    public BandwidthLogger(ExoMediaPlayer p) {
        super();
        this.player = p;
    }

    public final ExoMediaPlayer player;

    @Override
    public final void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitsPerSecond) {
        ExoMediaPlayer p = player;
        // bitsPerSecond is divided by 8 to get bytes per second before conversion, so an 800000
        // bit/s estimate becomes 100000 bytes per second.
        p.logger.log(LoggerLevel.DEBUG, "onBandwidthSample-->" + "elapsedMs: " + elapsedMs + "ms"
                + ", transferred: " + FileKits.bytesToKb(bytesTransferred) + "KB"
                + ", estimate: " + FileKits.bytesToKb(bitsPerSecond / 8) + "KB/S");
    }
}
