/*
 * Runnable that fills the decoder's shared frame list with count evenly spaced request times
 * starting at startMs, passes the list to the decoder's sink, and reports any exception from that
 * call to the decoder's callback.
 */
package app.thumb;

import com.prilanor.android.media.thumb.ThumbCallback;

import extractor.ThumbRequest;

public final class ThumbTask implements Runnable {

    public final ThumbDecoder decoder;
    public final long startMs;
    public final long endMs;
    public final int count;
    public final boolean exact;

    /**
     * End time comes before start time in this argument order.
     */
    public ThumbTask(ThumbDecoder decoder, long endMs, long startMs, int count, boolean exact) {
        this.decoder = decoder;
        this.startMs = startMs;
        this.endMs = endMs;
        this.count = count;
        this.exact = exact;
    }

    @Override
    public final void run() {
        // request timestamps are in microseconds
        long interval = (endMs - startMs) * 1000L / count;
        // For example, startMs 0, endMs 10000 and count 4 give interval 2500000 µs and requests at
        // 0, 2.5, 5 and 7.5 s, so endMs itself is never requested; count 0 throws
        // ArithmeticException above, outside the try.
        decoder.frames.clear();
        for (int i = 0; i < count; i++) {
            decoder.frames.add(new ThumbRequest(i * interval + startMs * 1000L));
        }
        try {
            decoder.sink.extract(decoder.frames, exact);
        } catch (Exception e) {
            ThumbDecoder.Listener callback = decoder.callback;
            if (callback != null) {
                ((ThumbCallback) callback).onError(e);
            }
        }
    }
}
