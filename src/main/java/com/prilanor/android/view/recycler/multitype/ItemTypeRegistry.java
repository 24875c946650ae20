package com.prilanor.android.view.recycler.multitype;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类型注册，其子类有1）添加Delegate  2）获得Delegate
 */
public interface ItemTypeRegistry<T> {

    /**
     * Returns null when no delegate is registered for the given view type.
     */
    @Nullable
    public MultiTypeItem<? extends T> getDelegate(int viewType);

    /**
     * Unlike getDelegate, this is annotated to never return null for a view type.
     */
    @NotNull
    public MultiTypeItem<? extends T> requireDelegate(int viewType);

    /**
     * Chooses the delegate for a data object, or returns null when none matches it.
     */
    @Nullable
    public MultiTypeItem<? extends T> findDelegate(@NotNull T obj);

    /**
     * The delegate at the given index of registration order, 0 until getSize().
     */
    @NotNull
    public MultiTypeItem<? extends T> getByIndex(int index);

    public int getSize();
}
