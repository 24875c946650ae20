/*
 * Tests whether a RecyclerView adapter has content: true only when getItemCount() is above zero.
 */
package com.prilanor.android.view.recycler.internal;

import org.jetbrains.annotations.NotNull;

public final class AdapterUtilsKt {
    
    public static final boolean hasItems(@NotNull
    androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        return adapter.getItemCount() > 0;
    }
}
