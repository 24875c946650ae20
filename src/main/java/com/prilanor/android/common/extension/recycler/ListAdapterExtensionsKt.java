/*
 * Stores per-adapter objects in a RecyclerListAdapter's extras under fixed string keys.
 * injectComponent must run first to place a ViewComponent there, and getComponent reads it back.
 * getGlideManager uses that component to build a GlideRequestFactory once and caches it in a
 * GlideOwner kept under a second key. All three are marked for the main thread.
 */
package com.prilanor.android.common.extension.recycler;

import androidx.annotation.MainThread;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.view.recycler.list.RecyclerListAdapter;

import org.jetbrains.annotations.NotNull;

import app.image2.GlideRequestFactory;

public final class ListAdapterExtensionsKt {
    @MainThread
    @NotNull
    public static final ViewComponent getComponent(@NotNull RecyclerListAdapter<?, ?> recyclerListAdapter) {
        Object component = recyclerListAdapter.getExtra("com.prilanor.android.common.extension.recycler.COMPONENT_KEY");
        if (component == null) {
            // A missing component throws rather than returning null, so callers never receive a
            // null ViewComponent.
            throw new IllegalArgumentException("请先调用`ListAdapter.inject(ViewComponent)`，注入ViewComponent。".toString());
        }
        return (ViewComponent) component;
    }

    @MainThread
    @NotNull
    public static final GlideRequestFactory getGlideManager(@NotNull RecyclerListAdapter<?, ?> recyclerListAdapter) {
        // The GlideOwner is created and stored on the first call, so later calls find the same
        // holder.
        GlideOwner owner = (GlideOwner) recyclerListAdapter.getExtra("com.prilanor.android.common.extension.recycler.GLIDE_OWNER_KEY");
        if (owner == null) {
            owner = new GlideOwner();
            recyclerListAdapter.putExtra("com.prilanor.android.common.extension.recycler.GLIDE_OWNER_KEY", owner);
        }
        // The component is checked even when a factory is already cached, so a missing injection
        // throws on every call, though the empty owner is already stored.
        ViewComponent component = getComponent(recyclerListAdapter);
        if (owner.requestManager == null) {
            owner.requestManager = GlideRequestFactory.fromOwner(component);
        }
        return owner.requestManager;
    }

    @MainThread
    @NotNull
    public static final <T extends RecyclerListAdapter<?, ?>> T injectComponent(@NotNull T adapter, @NotNull ViewComponent viewComponent) {
        // A second injection is rejected and the first component stays in place.
        if (!(adapter.getExtra("com.prilanor.android.common.extension.recycler.COMPONENT_KEY") == null)) {
            throw new IllegalArgumentException("已注入ViewComponent，请不要重复注入。".toString());
        }
        adapter.putExtra("com.prilanor.android.common.extension.recycler.COMPONENT_KEY", viewComponent);
        // Returns the same adapter typed as T so the call can be chained.
        return adapter;
    }
}
