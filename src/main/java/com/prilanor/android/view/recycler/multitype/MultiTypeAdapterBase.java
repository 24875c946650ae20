/*
 * Adds an adapter accessor to the registry base, so one object registers delegates and supplies
 * the adapter.
 */
package com.prilanor.android.view.recycler.multitype;

import com.prilanor.android.view.recycler.list.RecyclerListAdapter;

import org.jetbrains.annotations.NotNull;

public abstract class MultiTypeAdapterBase<T> extends BaseMultiTypeRegistry<T> {

    @NotNull
    public abstract RecyclerListAdapter<T, ? extends Object> getAdapter();
}
