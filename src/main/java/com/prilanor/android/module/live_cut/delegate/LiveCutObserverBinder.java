/*
 * Registers a LiveCutVideoObserver built from the tab delegate and index on the given live data,
 * with the view component as its owner argument.
 */
package com.prilanor.android.module.live_cut.delegate;

import com.prilanor.android.app.core.ViewComponent;

import app.lifecycle.ResettableLiveData;

public final class LiveCutObserverBinder {
    public static void observe(LiveCutTabLayoutDelegate delegate, int index, ResettableLiveData liveData, ViewComponent viewComponent) {
        liveData.observe(viewComponent, new LiveCutVideoObserver(delegate, index));
    }
}
