/*
 * Registers an ItemTouchListener through one TouchCallbackDispatcher stored in the RecyclerView's
 * tag. The dispatcher is created only on first use, and creating it attaches its ItemTouchHelper.
 */
package com.prilanor.android.view.recycler.itemtouch;

import com.prilanor.android.view.recycler.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ItemTouchExtensionsKt {
    
    @NotNull
    public static final <T extends androidx.recyclerview.widget.RecyclerView>T addItemTouchListener(@NotNull
    T view, @NotNull
    com.prilanor.android.view.recycler.itemtouch.ItemTouchListener listener) {
        int tagId = R.id.tag_item_touch_dispatcher;
        Object tag = view.getTag(tagId);
        TouchCallbackDispatcher dispatcher;
        if (tag instanceof TouchCallbackDispatcher) {
            dispatcher = (TouchCallbackDispatcher) tag;
        } else {
            dispatcher = null;
        }
        if (dispatcher == null) {
            dispatcher = new TouchCallbackDispatcher(view);
            view.setTag(tagId, dispatcher);
        }
        if (dispatcher.listeners == null) {
            dispatcher.listeners = new ArrayList<>(2);
        }
        // Duplicates are detected by equals, so adding the same listener twice keeps one entry. A
        // newly added listener receives the dispatcher's RecyclerView, which it uses for
        // default-direction lookups.
        if (!dispatcher.listeners.contains(listener)) {
            dispatcher.listeners.add(listener);
            listener.recyclerView = dispatcher.recyclerView;
        }
        return view;
    }
}
