/*
 * One-shot setup that runs when a target view first attaches to a window and links a nested
 * RecyclerView to the ViewPager2 that contains it. The listener unregisters itself and looks up
 * the enclosing pager. It then shares the pager's recycled view pool, adds a touch interceptor,
 * and wires an AnimatableHostImpl to both the list's scrolling and the pager. Finally it registers
 * the fragment's image delegate as an animatable source. Detach events are ignored.
 */
package com.prilanor.android.module.graphic.ip.image;

import android.view.View;

import androidx.recyclerview.widget.RecycleAllViewsKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.common.animatable.AnimatableHostImpl;
import com.prilanor.android.common.animatable.AnimatableProviderDelegate;
import com.prilanor.android.common.animatable.MultiTypeAnimatableProvider;
import com.prilanor.android.common.animatable.ScrollAnimatableKt;
import com.prilanor.android.common.animatable.ViewPagerAnimatableKt;

import pager.RecyclerViewHelper;
import nestedscroll.NestedScrollHelper;

import org.jetbrains.annotations.NotNull;

public final class ViewPager2AttachListener implements android.view.View.OnAttachStateChangeListener {
    public final View targetView;
    public final RecyclerView recyclerView;
    public final IPImageListFragment fragment;

    public ViewPager2AttachListener(View view, RecyclerView recyclerView, IPImageListFragment iPImageListFragment) {
        this.targetView = view;
        this.recyclerView = recyclerView;
        this.fragment = iPImageListFragment;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(@NotNull View view) {
        // The listener is removed first so the setup runs only on the first attach, even if the
        // lookup below throws.
        this.targetView.removeOnAttachStateChangeListener(this);
        // When the RecyclerView has no enclosing ViewPager2, the method throws
        // IllegalArgumentException at its end. This listener must therefore only be added to views
        // placed inside a pager.
        ViewPager2 viewPager = RecyclerViewHelper.findViewPager(this.recyclerView);
        if (viewPager != null) {
            RecyclerView recyclerView = this.recyclerView;
            IPImageListFragment iPImageListFragment = this.fragment;
            NestedScrollHelper.attachTouchInterceptor(recyclerView, true);
            // Sharing the pager's pool lets item views be reused across pages, instead of each
            // page's list keeping a pool of its own.
            recyclerView.setRecycledViewPool(RecyclerViewHelper.getRecycledViewPool(viewPager));
            RecycleAllViewsKt.setRecycleAllViewsOnDetach(recyclerView, IPImageListFragment$doOnAttachToViewPager2$1$1.INSTANCE);
            AnimatableHostImpl host = new AnimatableHostImpl(recyclerView);
            ScrollAnimatableKt.bindScrollListener(host);
            ViewPagerAnimatableKt.bindViewPager(host, viewPager);
            // register the fragment's image views as animatables of the host
            IPImageDelegate delegate = iPImageListFragment.delegate;
            IPImageListFragment$doOnAttachToViewPager2$lambda_8$lambda_7$$inlined$registerImageView$1 mapper = new IPImageListFragment$doOnAttachToViewPager2$lambda_8$lambda_7$$inlined$registerImageView$1();
            MultiTypeAnimatableProvider provider = new MultiTypeAnimatableProvider();
            AnimatableProviderDelegate imageProvider = new AnimatableProviderDelegate<>(delegate, mapper);
            // The provider gets its host and image source before it is added to the host. The
            // pre-draw listener is installed only after the provider has been registered.
            provider.host = host;
            provider.source = imageProvider;
            host.addProvider(provider);
            host.installPreDrawListener();
            return;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(@NotNull View view) {
    }
}
