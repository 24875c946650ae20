package com.prilanor.android.view.recycler.list;

import java.util.List;

/**
 * Item access on a list adapter for Java callers and for Kotlin code that calls it by class name.
 */
public final class RecyclerListHelper {

    private RecyclerListHelper() {
    }

    /**
     * The item at the position, or null when the position lies outside the current list.
     */
    public static <T> T getItem(RecyclerListAdapter<? extends T, ?> adapter, int position) {
        List<? extends T> list = adapter.getCurrentList();
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public static <T> T getItemOrNull(RecyclerListAdapter<? extends T, ?> adapter, int position) {
        return getItem(adapter, position);
    }

    public static <T> T itemAt(RecyclerListAdapter<? extends T, ?> adapter, int position) {
        return getItem(adapter, position);
    }

    /**
     * The item at the position; throws IndexOutOfBoundsException outside the current list.
     */
    public static <T> T getItemAt(RecyclerListAdapter<? extends T, ?> adapter, int position) {
        return adapter.getCurrentList().get(position);
    }

    public static void removeAt(RecyclerListAdapter<?, ?> adapter, int position) {
        ItemAccessKt.removeAt(adapter, position);
    }

    /** Takes the item out of the list (a row deleted on the server); an item no longer in it leaves the list as it is. */
    public static <T> void removeItem(ItemList<T> list, T item) {
        int index = list.getItems().indexOf(item);
        if (index >= 0) ItemListOpsKt.removeAt(list, index);
    }
}
