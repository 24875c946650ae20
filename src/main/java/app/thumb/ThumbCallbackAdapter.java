/*
 * Adapts extractor callbacks to a ThumbDecoder.Listener, holding only the listener; the decoder
 * argument is accepted but not kept.
 */
package app.thumb;

import extractor.ExtractorHolder;

public class ThumbCallbackAdapter implements ExtractorHolder.Callback {

    public final ThumbDecoder.Listener listener;

    public ThumbCallbackAdapter(ThumbDecoder decoder, ThumbDecoder.Listener listener) {
        this.listener = listener;
    }

}
