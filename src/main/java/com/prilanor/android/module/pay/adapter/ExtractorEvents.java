/*
 * Packs three unrelated interfaces into one class keyed by an integer type, with four shared
 * instances for types 0 to 3. The type matters only in createExtractors. Type 2 takes its
 * extractors from MatroskaExtractor, and every other type takes them from Ac3Extractor. As an item
 * action callback it accepts every item. As an event it tells a DRM session listener that keys
 * were restored.
 */
package com.prilanor.android.module.pay.adapter;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.util.EventDispatcher;

import app.drag.recycler.ItemActionCallback;

public final class ExtractorEvents implements ItemActionCallback, EventDispatcher.Event, ExtractorsFactory {
    public static final ExtractorEvents DEFAULT = new ExtractorEvents(0);
    public static final ExtractorEvents FOURTH = new ExtractorEvents(3);
    public static final ExtractorEvents SECOND = new ExtractorEvents(1);
    /**
     * THIRD has type 2, so it is the only shared instance that yields Matroska extractors.
     */
    public static final ExtractorEvents THIRD = new ExtractorEvents(2);
    public final int type;

    public ExtractorEvents(int i) {
        this.type = i;
    }

    @Override
    public boolean acceptItem(Object obj, int i, boolean z) {
        // Returns true for any object, position and flag.
        return true;
    }

    @Override
    public Extractor[] createExtractors() {
        switch (this.type) {
            case 2:
                return MatroskaExtractor.a();
            default:
                return Ac3Extractor.a();
        }
    }

    @Override
    public void sendTo(Object obj) {
        ((DefaultDrmSessionEventListener) obj).onDrmKeysRestored();
    }
}
