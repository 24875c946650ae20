/*
 * One-shot attach listener that ties recyclerView to a ViewPager2 once attachedView reaches a
 * window. On attach, it unregisters itself and looks up the pager with
 * RecyclerViewHelper.findViewPager2. It then installs a nested-scroll touch interceptor, shares
 * the pager's recycled view pool, and turns on recycle-all-views-on-detach.
 */
package com.prilanor.android.module.graphic.effect.face;

import android.view.View;

import androidx.recyclerview.widget.RecycleAllViewsKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import nestedscroll.NestedScrollHelper;
import pager.RecyclerViewHelper;

import org.jetbrains.annotations.NotNull;

public final class RecyclerAttachListener implements View.OnAttachStateChangeListener {
    public final View attachedView;
    public final RecyclerView recyclerView;

    public RecyclerAttachListener(View attachedView, RecyclerView recyclerView) {
        this.attachedView = attachedView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull View v) {
        // Removing itself first means this setup runs only once per registration, even if the view
        // later reattaches or the lookup below throws.
        attachedView.removeOnAttachStateChangeListener(this);
        ViewPager2 pager = RecyclerViewHelper.findViewPager2(recyclerView);
        // With no ViewPager2 found, the attach callback fails with an IllegalArgumentException
        // before any of the setup below runs.
        if (pager == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }

        NestedScrollHelper.attachTouchInterceptor(recyclerView, true);
        // share the pager's view pool so item views are reused across pages
        recyclerView.setRecycledViewPool(RecyclerViewHelper.getRecycledViewPool(pager));
        RecycleAllViewsKt.setRecycleAllViewsOnDetach(recyclerView, FaceEffectListFragment$doOnAttachToViewPager2$1$1.INSTANCE);
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull View v) {

    }
}
