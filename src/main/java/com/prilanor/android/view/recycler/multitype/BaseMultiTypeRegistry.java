/*
 * Registry base that adds a mutation entry point, addDelegate, to the lookups of ItemTypeRegistry.
 */
package com.prilanor.android.view.recycler.multitype;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;

public abstract class BaseMultiTypeRegistry<T> implements ItemTypeRegistry<T> {
    
    @PublishedApi
    public abstract void addDelegate(@NotNull MultiTypeItem<? extends T> multiTypeItem);
}
