/*
 * Registers an EditPreviewObserver of the given type on the live data, scoped to the owner's
 * lifecycle.
 */
package com.prilanor.android.module.graphic.ui.activity;

import app.lifecycle.ResettableLiveData;

public final class ObserverBinder {

    public static void bind(AbsEditPreviewActivity activity, int type, ResettableLiveData liveData, AbsEditPreviewActivity owner) {
        liveData.observe(owner, new EditPreviewObserver(activity, type));
    }

}
