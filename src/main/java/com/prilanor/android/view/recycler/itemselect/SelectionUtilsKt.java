/*
 * Helpers that query or change a SelectableAdapter's selection, starting from either a ViewHolder
 * or an item. The holder-based checks map the holder to its item with adapter.getItem and answer
 * false when that gives null; otherwise they defer to isSelected or canSelect. trySelectByKey
 * resolves the item's key and position before asking the adapter to select it.
 */
package com.prilanor.android.view.recycler.itemselect;

import androidx.recyclerview.widget._ViewHolderKt;

import org.jetbrains.annotations.NotNull;

public final class SelectionUtilsKt {
    
    /**
     * 是否为选择操作的负载数据
     */
    public static final boolean isSelectionPayload(@NotNull
    com.prilanor.android.view.recycler.itemselect.SelectableAdapter<?, ?> adapter, @NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        // Compares each entry from getPayloads with the selection marker string using equals, so
        // only a payload equal to that exact string counts.
        return _ViewHolderKt.getPayloads(item).contains("com.prilanor.android.view.recycler.selection.Selection");
    }
    
    public static final <ITEM extends java.lang.Object>boolean isItemSelected(@NotNull
    com.prilanor.android.view.recycler.itemselect.SelectableAdapter<ITEM, ?> adapter, @NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        ITEM data = adapter.getItem(item);
        return data == null ? false : adapter.isSelected(data);
    }
    
    public static final <ITEM extends java.lang.Object>boolean isItemSelectedAt(@NotNull
    com.prilanor.android.view.recycler.itemselect.SelectableAdapter<ITEM, ?> adapter, @NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        // Reports whether the item bound to the holder is selected, without changing the
        // selection.
        ITEM data = adapter.getItem(item);
        if (data == null) {
            return false;
        }
        return adapter.isSelected(data);
    }
    
    /**
     * 通过键选择项目，已选中时不做处理
     *
     * @param item       需要选择的项目
     *
     * @return 是否成功选择项目
     */
    public static final <ITEM extends java.lang.Object, K extends java.lang.Object>boolean trySelectByKey(@NotNull
    com.prilanor.android.view.recycler.itemselect.SelectableAdapter<ITEM, K> adapter, @NotNull
    ITEM item) {
        // A null key means the item cannot be located by key, so nothing is selected and false is
        // returned.
        K key = adapter.keyProvider.invoke(item);
        if (key == null) {
            return false;
        }
        if (adapter.isSelected(item)) {
            return false;
        }
        // The position passed on is the key's index from indexOfKey, and the result is whatever
        // select reports.
        return adapter.select(item, adapter.indexOfKey(key));
    }
    
    public static final <ITEM extends java.lang.Object>boolean canSelectAt(@NotNull
    com.prilanor.android.view.recycler.itemselect.SelectableAdapter<ITEM, ?> adapter, @NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        ITEM data = adapter.getItem(item);
        if (data == null) {
            return false;
        }
        // getBindingAdapterPosition gives the holder's position in its bound adapter; RecyclerView
        // reports it as NO_POSITION (-1) while the holder is not bound.
        return adapter.canSelect(data, item.getBindingAdapterPosition());
    }
}
