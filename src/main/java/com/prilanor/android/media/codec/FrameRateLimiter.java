/*
 * Adjusts a stream of frame timestamps using the ratio of the larger to the smaller of width and
 * height. When width exceeds height, roughly one frame in every ratio frames is passed on.
 * Otherwise each frame yields about ratio callbacks, with synthetic timestamps added between real
 * ones.
 */
package com.prilanor.android.media.codec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class FrameRateLimiter {
    public long lastTimestamp;
    public long lastDelta;
    @NotNull
    public final Function1<Long, Unit> callback;
    public final boolean widthGreater;
    public final float ratio;
    public float accumulator;

    public final void submitFrame(long timestamp) {
        if (this.widthGreater) {
            // Example for 1920x1080, where the ratio is about 1.78 and the accumulator starts
            // there: of ten frames, frames 1, 3, 5, 7, 9 and 10 are emitted.
            boolean emit = this.accumulator >= this.ratio;
            if (emit) {
                this.accumulator -= this.ratio;
            }

            this.accumulator = this.accumulator + (float) 1;
            if (emit) {
                this.callback.invoke(timestamp);
            }
        } else {
            lastDelta = timestamp - lastTimestamp;
            // The first frame, or one following a zero timestamp, is passed on alone. Later frames
            // fan out through emitFrames using the gap since the previous frame.
            if (this.lastTimestamp == 0L) {
                this.callback.invoke(timestamp);
            } else {
                this.emitFrames(timestamp);
            }

            this.lastTimestamp = timestamp;
        }

    }

    /**
     * Recurses while the accumulator is below ratio; each call emits one timestamp spaced
     * lastDelta/ratio after the previous one and adds 1. The first failing call subtracts ratio
     * and stops. For 1080x1920 (ratio 1.78, accumulator 0), a frame emits t and t+delta/1.78 and
     * leaves 0.22. A square size emits exactly one.
     */
    public final void emitFrames(long timestamp) {
        boolean valid = this.accumulator < this.ratio;
        if (valid) {
            this.accumulator = this.accumulator + 1;
        } else {
            this.accumulator = this.accumulator - this.ratio;
        }

        if (valid) {
            this.callback.invoke(timestamp);
            this.emitFrames(timestamp + (long)(lastDelta / this.ratio));
        }
    }

    public FrameRateLimiter(int width, int height, @NotNull Function1<? super Long, Unit> callback) {
        this.callback = (Function1<Long, Unit>) callback;
        boolean widthGreater = width > height;
        this.widthGreater = widthGreater;
        this.ratio = widthGreater ? (float)width / (float)height : (float)height / (float)width;
        this.accumulator = !this.widthGreater ? 0.0F : this.ratio;
    }
}
