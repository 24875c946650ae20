/*
 * Placeholder registry for code that exists before any real registry is set. Every lookup, the
 * size query and addDelegate call throwUnregistered, so any use fails fast with
 * IllegalStateException.
 */
package com.prilanor.android.view.recycler.multitype;

import org.jetbrains.annotations.NotNull;

/**
 * 未完成注册时的占位实现，任何调用都会抛出异常
 */
public final class EmptyMultiType extends BaseMultiTypeRegistry<Object> {
    @NotNull
    public static final EmptyMultiType INSTANCE = new EmptyMultiType();

    public final Void throwUnregistered() {
        throw new IllegalStateException("未完成多类型注册");
    }

    @NotNull
    @Override
    public MultiTypeItem<? extends Object> getDelegate(int viewType) {
        throwUnregistered();
        // Unreachable, because throwUnregistered always throws; the return only completes the
        // method, so the @NotNull contract is never met with a real null.
        return null;
    }

    @NotNull
    @Override
    public MultiTypeItem<? extends Object> requireDelegate(int viewType) {
        throwUnregistered();
        return null;
    }

    @NotNull
    @Override
    public MultiTypeItem<? extends Object> findDelegate(@NotNull Object obj) {
        throwUnregistered();
        return null;
    }

    @NotNull
    @Override
    public MultiTypeItem<? extends Object> getByIndex(int index) {
        throwUnregistered();
        return null;
    }

    @Override
    public int getSize() {
        throwUnregistered();
        return 0;
    }


    @Override
    public void addDelegate(MultiTypeItem multiTypeItem) {
        throwUnregistered();
    }
}
