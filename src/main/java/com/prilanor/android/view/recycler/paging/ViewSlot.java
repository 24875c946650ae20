/*
 * Holds one slot's builder, view factory and optional binder, plus the view once
 * PagingLayout.updateSlot has created it.
 */
package com.prilanor.android.view.recycler.paging;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewSlot<V extends View> {
    @NotNull
    public final SlotBuilder<V> config;

    @NotNull
    public final Function2<SlotBuilder<? extends V>, ViewGroup, V> factory;

    /**
     * When null, visibility changes happen without any callback.
     */
    @Nullable
    public final Function3<SlotBuilder<? extends V>, V, Boolean, Unit> binder;

    /**
     * Null until updateSlot first shows the slot, then holds the view it created and added.
     */
    @Nullable
    public V view;

    // the view is always created lazily; the passed view and the defaults mask are ignored
    public ViewSlot(SlotBuilder config, Function2 factory, Function3 binder, View view, int defaultsMask) {
        this.config = config;
        this.factory = factory;
        this.binder = binder;
        this.view = null;
    }
}
