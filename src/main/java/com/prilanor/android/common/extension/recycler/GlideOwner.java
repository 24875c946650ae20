/*
 * Holder kept in a list adapter's extras that carries a GlideRequestFactory built on demand; its
 * attach and detach callbacks do nothing.
 */
package com.prilanor.android.common.extension.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.list.RecyclerAttachListener;

import app.image2.GlideRequestFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GlideOwner implements RecyclerAttachListener {
    /**
     * Null until getGlideManager fills it from the adapter's injected component; after that the
     * same factory is returned.
     */
    @Nullable
    public GlideRequestFactory requestManager;

    @Override
    public void onAttached(@NotNull RecyclerView view) {
    }

    @Override
    public void onDetached(@NotNull RecyclerView view) {
    }
}
