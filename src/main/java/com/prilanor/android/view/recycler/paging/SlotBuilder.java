/*
 * Collects the pieces of one loading-view slot (a view factory, an optional binder, an optional
 * error provider and a completion callback) and turns them into a ViewSlot. build passes the
 * builder itself as the slot's config, so the factory and binder receive it on each call. Without
 * a factory, no slot is made.
 */
package com.prilanor.android.view.recycler.paging;

import android.view.View;
import android.view.ViewGroup;

import kotlin.PublishedApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.Nullable;

public final class SlotBuilder<V extends View> {

    @Nullable
    public Function2<? super SlotBuilder<? extends V>, ? super ViewGroup, ? extends V> viewFactory;

    @Nullable
    public Function3<? super SlotBuilder<? extends V>, ? super V, ? super Boolean, Unit> viewBinder;

    @Nullable
    public Function0<? extends Throwable> errorProvider;

    //completion callback
    @Nullable
    public Function0<Unit> onComplete;

    public boolean built;

    @PublishedApi
    public SlotBuilder() {}

    /** A slot for the factory, or null for none: the configs' slot setters. */
    @Nullable
    static SlotBuilder<? extends View> of(@Nullable Function2<? super SlotBuilder<? extends View>, ? super ViewGroup, ? extends View> ui) {
        // A null factory yields null rather than an empty builder.
        if (ui == null) return null;
        SlotBuilder slot = new SlotBuilder();
        slot.viewFactory = ui;
        return slot;
    }

    /**
     * Throws IllegalStateException whenever built is true.
     */
    public final void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("已完成加载视图的配置");
        }
    }

    @Nullable
    public final ViewSlot<V> build() {
        Function2 factory = viewFactory;
        if (factory == null) {
            return null;
        }
        return new ViewSlot(this, factory, viewBinder, null, 8);
    }

    public final void notifyComplete() {
        Function0<Unit> callback = onComplete;
        // With no callback set, this does nothing.
        if (callback != null) callback.invoke();
    }

}
