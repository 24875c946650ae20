/*
 * Forwards each LiveData value to one of three static NetProvider handlers, together with the
 * stored DataObserver and NetProvider. The kind given at construction picks the handler. Kind 0
 * goes to onUnitsLoaded and kind 1 to onMoreUnitsLoaded, both as a List; any other kind goes to
 * onKeywordChanged as a String.
 */
package com.prilanor.android.module.graphic.ui.material;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.album.provider.DataObserver;

import java.util.List;

public final class ResultObserver implements Observer {
    public final int kind;
    public final DataObserver observer;
    public final NetProvider provider;

    public ResultObserver(DataObserver observer, NetProvider provider, int kind) {
        this.kind = kind;
        this.observer = observer;
        this.provider = provider;
    }

    @Override
    public final void onChanged(Object object) {
        // The cast does not check the kind, so a value of the wrong type for this kind throws
        // ClassCastException here.
        switch (this.kind) {
            case 0:
                NetProvider.onUnitsLoaded(this.observer, this.provider, (List) object);
                return;
            case 1:
                NetProvider.onMoreUnitsLoaded(this.observer, this.provider, (List) object);
                return;
            default:
                NetProvider.onKeywordChanged(this.observer, this.provider, (String) object);
                return;
        }
    }
}
