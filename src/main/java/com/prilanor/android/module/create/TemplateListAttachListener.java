/*
 * Finishes setting up a template list the first time its view is attached. It ties the
 * RecyclerView to the enclosing ViewPager2, then drives an AnimatableHostImpl from scroll, page,
 * fragment lifecycle and adapter events. The listener unregisters itself before doing any work, so
 * the setup runs once, and detach does nothing. The pager lookup, the pool sharing and the
 * bindings all need the list to sit inside a ViewPager2; otherwise an IllegalArgumentException is
 * thrown.
 */
package com.prilanor.android.module.create;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecycleAllViewsKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.common.animatable.AnimatableHostImpl;
import com.prilanor.android.common.animatable.RecyclerAdapterAnimatableKt;
import com.prilanor.android.common.animatable.LifecycleAnimatableKt;
import com.prilanor.android.common.animatable.ScrollAnimatableKt;
import com.prilanor.android.common.animatable.ViewPagerAnimatableKt;
import com.prilanor.android.common.coroutine.CoroutineLauncher;

import nestedscroll.NestedScrollHelper;
import pager.RecyclerViewHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 列表添加到视层树时回调监听
 */
public final class TemplateListAttachListener implements View.OnAttachStateChangeListener {

    public final View view;
    public final RecyclerView recyclerView;
    public final TemplateListFragment fragment;

    public TemplateListAttachListener(View view, RecyclerView recyclerView, TemplateListFragment fragment) {
        this.view = view;
        this.recyclerView = recyclerView;
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull View v) {
        // Removal is from the stored view, so that must be the view this listener was added to;
        // otherwise the setup repeats on every attach.
        view.removeOnAttachStateChangeListener(this);
        final ViewPager2 pager = RecyclerViewHelper.findParentViewPager(recyclerView);
        if (pager == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        NestedScrollHelper.attachTouchInterceptor(recyclerView, true);
        recyclerView.setRecycledViewPool(RecyclerViewHelper.getSharedViewPool(pager));
        RecycleAllViewsKt.setRecycleAllViewsOnDetach(recyclerView, TemplateListFragment$doOnAttachToViewPager2$1$1.INSTANCE);

        // 绑定目标触发器
        AnimatableHostImpl host = new AnimatableHostImpl(recyclerView);
        ScrollAnimatableKt.bindScrollListener(host);
        ViewPagerAnimatableKt.bindViewPager(host, pager);
        LifecycleAnimatableKt.bindLifecycle(host, CoroutineLauncher.from(fragment), Lifecycle.State.RESUMED);
        ThemeListAdapter adapter = fragment.adapter;
        RecyclerAdapterAnimatableKt.bindAdapterAnimatable(host, adapter,
                new TemplateListFragment$doOnAttachToViewPager2$lambda_4$lambda_3$$inlined$registerImageView$1());
        // Installed last, after every binding is in place on the host.
        host.installPreDrawListener();
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull View v) {
    }
}
