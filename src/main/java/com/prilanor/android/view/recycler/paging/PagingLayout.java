/*
 * Hosts up to three optional view slots in a FrameLayout of fixed size. A slot's view is created
 * by its factory and added to this layout only the first time it is shown. After that, showing or
 * hiding just toggles between VISIBLE and GONE, and the slot's binder is told of each creation or
 * change. hideAll hides every slot whose view exists.
 */
package com.prilanor.android.view.recycler.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("ViewConstructor")
public final class PagingLayout extends FrameLayout {

    @Nullable
    public final ViewSlot<? extends View> headSlot;

    @Nullable
    public final ViewSlot<? extends View> bodySlot;

    @Nullable
    public final ViewSlot<? extends View> footSlot;

    public PagingLayout(@NotNull Context context,
                        int width,
                        int height,
                        @Nullable ViewSlot<? extends View> headSlot,
                        @Nullable ViewSlot<? extends View> bodySlot,
                        @Nullable ViewSlot<? extends View> footSlot) {
        super(context);
        this.headSlot = headSlot;
        this.bodySlot = bodySlot;
        this.footSlot = footSlot;

        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public final void hideAll() {
        if (headSlot != null) updateSlot(headSlot, false);
        if (bodySlot != null) updateSlot(bodySlot, false);
        if (footSlot != null) updateSlot(footSlot, false);
    }

    public final <V extends View> void updateSlot(@NotNull ViewSlot<V> slot, boolean visible) {
        boolean init = false;
        // Hiding a slot that was never shown creates nothing, because init stays false and view
        // stays null.
        if (visible && slot.view == null) {
            init = true;
        }
        if (init) {
            V v = slot.factory.invoke(slot.config, this);
            PagingLayout.this.addView(v);
            slot.view = v;
        }

        V v = slot.view;
        if (v != null) {
            // True only when the current state differs from the request; an INVISIBLE view counts
            // as not visible, so hiding it leaves it INVISIBLE and skips the binder.
            boolean shouldChange = v.getVisibility() == View.VISIBLE != visible;
            if (init || shouldChange) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
                Function3 binder = slot.binder;
                if (binder != null) binder.invoke(slot.config, v, Boolean.valueOf(visible));
            }
        }
    }
}
