/*
 * Collects item delegates into a mutable registry, then hands them to a list adapter once. Until
 * finish(), every lookup and addDelegate call forwards to the registry. The adapter already
 * exists, but it points at EmptyMultiType, so any lookup it makes before then throws. finish()
 * checks registrations where one class has several delegates, swaps the real registry into the
 * adapter, returns the adapter and clears both fields. After that, every registry method and
 * getAdapter throw IllegalStateException.
 */
package com.prilanor.android.view.recycler.multitype;

import com.prilanor.android.view.recycler.list.RecyclerListAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.PublishedApi;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 多类型注册的构建器，注册完成后由finish()校验一对多关系并返回适配器，之后不可再注册。
 */
@PublishedApi
public final class LazyMultiType<T> extends MultiTypeAdapterBase<T> {

    @Nullable
    public BaseMultiTypeRegistry<T> registry;

    @Nullable
    public RecyclerListAdapter<T, ? extends Object> adapter;

    public LazyMultiType() {
        registry = new MutableMultiTypeImpl<>();
        // The adapter is built up front with Dispatchers.Default. The unchecked double cast lets
        // the Object-typed placeholder stand in for a registry of T.
        adapter = new MultiTypeAdapter<>((ItemTypeRegistry<T>) (ItemTypeRegistry) EmptyMultiType.INSTANCE, Dispatchers.getDefault());
    }

    @Override
    @Nullable
    public MultiTypeItem<? extends T> getDelegate(int viewType) {
        return requireRegistry().getDelegate(viewType);
    }

    @Override
    @NotNull
    public MultiTypeItem<? extends T> requireDelegate(int viewType) {
        return requireRegistry().requireDelegate(viewType);
    }

    @Override
    @Nullable
    public MultiTypeItem<? extends T> findDelegate(@NotNull T obj) {
        return requireRegistry().findDelegate(obj);
    }

    @Override
    @NotNull
    public RecyclerListAdapter<T, ? extends Object> getAdapter() {
        // The field is null only after finish() has run, so a late caller fails here instead of
        // getting the adapter that was already handed out.
        if (adapter == null) {
            throw new IllegalStateException("已完成多类型注册".toString());
        }
        return adapter;
    }

    @Override
    public void addDelegate(MultiTypeItem multiTypeItem) {
        requireRegistry().addDelegate(multiTypeItem);
    }

    @NotNull
    public final RecyclerListAdapter<T, ? extends Object> finish() {
        BaseMultiTypeRegistry<T> baseMultiTypeRegistry = requireRegistry();
        // Validation runs only for a MutableMultiTypeImpl not yet marked completed; other registry
        // types go straight to the hand-off. The flag is set before the check, so if the check
        // throws, a later finish() call skips validation.
        MutableMultiTypeImpl<T> mutableMultiType = baseMultiTypeRegistry instanceof MutableMultiTypeImpl ? (MutableMultiTypeImpl<T>) baseMultiTypeRegistry : null;
        if (mutableMultiType != null && !mutableMultiType.getCompleted()) {
            mutableMultiType.setCompleted(true);
            // 同一个class注册了多个Delegate时，每个Delegate都必须设置typeLinker
            for (Object t2 : mutableMultiType.getTypesByClass().values()) {
                // Only ArrayList values are checked; any other value from getTypesByClass() is
                // skipped.
                ArrayList arrayList = t2 instanceof ArrayList ? (ArrayList) t2 : null;
                if (arrayList == null) {
                    continue;
                }
                int count = arrayList.size();
                for (int i = 0; i < count; i++) {
                    MultiTypeItem Item = (MultiTypeItem) arrayList.get(i);
                    // One missing filter fails the whole registration. Example: two delegates for
                    // one class, one of them without a filter, throw an error naming the class's
                    // canonical name and both delegates' simple names.
                    if (Item.getDelegate().filter == null) {
                        List<String> itemClassName = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                        for (Object t1 : ((ArrayList<MultiTypeItem>) t2)) {
                            itemClassName.add(((MultiTypeItem) t1).getDelegate().getClass().getSimpleName());
                        }
                        throw new IllegalArgumentException(
                          new StringBuilder().append("对class = ")
                            .append(Item.getClazz().getCanonicalName())
                            .append("注册了")
                            .append(itemClassName)
                            .append("，属于一对多关系，请对[")
                            .append(Item.getDelegate().getClass().getSimpleName())
                            .append("]设置typeLinker。")
                            .toString());
                    }
                }
            }
        }
        RecyclerListAdapter<T, ? extends Object> adapter = getAdapter();
        MultiTypeAdapter dataBindingAdapter = adapter instanceof MultiTypeAdapter ? (MultiTypeAdapter) adapter : null;
        if (dataBindingAdapter != null) {
            // Until this line the adapter looked up delegates in EmptyMultiType; from here on it
            // uses the real registry. An adapter of any other type is returned without the swap.
            dataBindingAdapter.setRegistry(requireRegistry());
        }
        RecyclerListAdapter<T, ? extends Object> result = getAdapter();
        // Clearing both fields seals the builder, so requireRegistry and getAdapter now throw.
        this.adapter = null;
        this.registry = null;
        return result;
    }

    /**
     * Every registry method passes through here, so all of them fail once finish() has cleared the
     * field.
     */
    public final BaseMultiTypeRegistry<T> requireRegistry() {
        if (registry == null) {
            throw new IllegalStateException("已完成多类型注册".toString());
        }
        return registry;
    }

    @Override
    @NotNull
    public MultiTypeItem<? extends T> getByIndex(int index) {
        return requireRegistry().getByIndex(index);
    }

    @Override
    public int getSize() {
        return requireRegistry().getSize();
    }
}
