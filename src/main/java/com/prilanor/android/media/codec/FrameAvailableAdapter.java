package com.prilanor.android.media.codec;

import android.graphics.SurfaceTexture;

/**
 * Latches each new frame, passes its timestamp to the limiter, then wakes threads waiting on
 * frameSync.
 */
public final class FrameAvailableAdapter implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoConverter.Converter converter;

    @Override
    public final void onFrameAvailable(SurfaceTexture it) {
            VideoConverter.Converter $this$apply = this.converter;

            try {
                it.updateTexImage();
                FrameRateLimiter limiter = $this$apply.frameRateController;
                limiter.submitFrame(it.getTimestamp());
            } finally {
                // In finally so waiters are released even if the update or the limiter throws.
                synchronized($this$apply.frameSync) {
                    $this$apply.frameSync.ready = true;
                    $this$apply.frameSync.notifyAll();
                }
            }

    }

    public FrameAvailableAdapter( VideoConverter.Converter converter) {
        this.converter = converter;
    }
}
