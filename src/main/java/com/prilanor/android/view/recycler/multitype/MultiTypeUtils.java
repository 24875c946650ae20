/*
 * Two lookup helpers that turn registry misses into IllegalArgumentException with a diagnostic
 * message. One maps an item to its delegate's view type; the other maps a view type back to its
 * delegate.
 */
package com.prilanor.android.view.recycler.multitype;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class MultiTypeUtils {

    public static final <T> int getViewType(@NotNull ItemTypeRegistry<T> typeRegistry, @NotNull T obj) {
        // The match comes from findDelegate. A null result, meaning an unregistered class or
        // filters that reject the item, is reported with the item's class name.
        MultiTypeItem<? extends T> delegate = typeRegistry.findDelegate(obj);
        if (null == delegate) {
            throw new IllegalArgumentException(
              new StringBuilder().append("获取ViewType失败，请确认是否未注册class = ")
                .append(obj.getClass().getCanonicalName())
                .append("的ViewTypeDelegate，若已注册class，并且是一对多关系，请确认设置的typeLinker的判断逻辑是否正确。")
                .toString());
        }
        // typeId is the number this helper reports as the item's view type.
        return delegate.getDelegate().typeId;
    }

    @NotNull
    public static final <T> ItemViewDelegate<Object, RecyclerView.ViewHolder> getViewTypeDelegate(@NotNull ItemTypeRegistry<T> typeRegistry, int viewType) {
        // The lookup uses viewType exactly as given, so a value that differs from the one recorded
        // at registration misses and throws.
        MultiTypeItem<? extends T> delegate = typeRegistry.getDelegate(viewType);
        ItemViewDelegate vtd = delegate == null ? null : delegate.getDelegate();
        // A found delegate that is not an ItemViewDelegate is treated the same as a miss.
        ItemViewDelegate<Object, RecyclerView.ViewHolder> bindingDelegate = vtd instanceof ItemViewDelegate ? vtd : null;
        if (bindingDelegate == null) {
            throw new IllegalArgumentException(
              new StringBuilder().append("获取ViewTypeDelegate失败，请确认是否未注册ViewType = ")
                .append(viewType)
                .append("的Type，若使用了ConcatAdapter连接Adapter，请将Config的isolateViewTypes设为false，因为注册ViewTypeDelegate时记录的是本地ViewType，获取ViewTypeDelegate时，为了提高查找效率，会使用holder.itemViewType，即使用全局ViewType进行查找，若全局ViewType跟记录的本地ViewType不一致，则会查找失败。")
                .toString());
        }
        return bindingDelegate;
    }
    
    
}
