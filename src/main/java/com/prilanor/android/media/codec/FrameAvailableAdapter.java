/*
 * Bridges SurfaceTexture frame callbacks to a VideoConverter.Converter. Each new frame is latched
 * into its texture, and its timestamp goes to the converter's FrameRateLimiter. Then threads
 * waiting on the converter's frameSync monitor are woken.
 */
package com.prilanor.android.media.codec;

import android.graphics.SurfaceTexture;

public final class FrameAvailableAdapter implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoConverter.Converter converter;

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
            try {
                surfaceTexture.updateTexImage();
                FrameRateLimiter limiter = converter.frameRateController;
                limiter.submitFrame(surfaceTexture.getTimestamp());
            } finally {
                synchronized(converter.frameSync) {
                    converter.frameSync.ready = true;
                    converter.frameSync.notifyAll();
                }
            }

    }

    public FrameAvailableAdapter( VideoConverter.Converter converter) {
        this.converter = converter;
    }
}
