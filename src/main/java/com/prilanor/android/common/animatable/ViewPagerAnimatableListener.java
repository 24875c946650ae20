/*
 * Start gate for a host whose RecyclerView sits on one page of a ViewPager2. It allows starting
 * only while the pager is idle, stops the host's animations as soon as the pager starts moving,
 * and starts them when it settles on the host's page. The page-change callback is registered only
 * while the host's RecyclerView is attached to a window.
 */
package com.prilanor.android.common.animatable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewPagerAnimatableListener extends ViewPager2.OnPageChangeCallback implements View.OnAttachStateChangeListener, AnimationStartGate {

	@Nullable
	public ViewPager2 viewPager;

	/**
	 * The pager's inner RecyclerView, used to find which page holds the host's RecyclerView.
	 */
	@Nullable
	public RecyclerView recyclerView;

	@Nullable
	public AnimatableHost host;

	/**
	 * True while this object is registered as the pager's page-change callback, keeping
	 * registration and removal paired.
	 */
	public boolean attached;

	@Override
	public boolean isAllowStart() {
		// Scroll state 0 is the pager's idle state; with no pager bound, starting is refused.
		return viewPager != null && viewPager.getScrollState() == 0;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		if (state == 0) {
			final AnimatableHost liveRecyclerView = host;
			if (liveRecyclerView != null) {
				final RecyclerView hostRecycler = liveRecyclerView.getRecyclerView();
				if (hostRecycler == null) {
					return;
				}
				final ViewPager2 viewPager = this.viewPager;
				if (viewPager == null) {
					return;
				}
				final RecyclerView preRecyclerView = recyclerView;
				if (preRecyclerView == null) {
					return;
				}
				// Finds the page's ViewHolder that contains the host's RecyclerView; null means
				// the host is not inside a page of this pager.
				final @Nullable RecyclerView.ViewHolder holder = preRecyclerView.findContainingViewHolder(hostRecycler);
				if (holder == null) {
					return;
				}
				// Only the page on screen starts, for example current item 2 with holder position
				// 2 starts, while position 1 returns without starting.
				if (!(holder.getLayoutPosition() == viewPager.getCurrentItem())) {
					return;
				}
				final AnimatableHost afterRecyclerView = host;
				if (afterRecyclerView != null) {
					afterRecyclerView.startAnimations();
				}
			}
		} else {
			// Dragging or settling stops animations at once, on every page.
			final AnimatableHost currentRecyclerView = host;
			if (currentRecyclerView != null) {
				currentRecyclerView.stopAnimations();
			}
		}
	}

	/**
	 * Removes the gate and attach listener from the host, drops the page callback if registered,
	 * and clears all references so later callbacks do nothing.
	 */
	public void detach() {
		final AnimatableHost host = this.host;
		if (host != null) {
			host.removeStartGate(this);
			host.getRecyclerView().removeOnAttachStateChangeListener(this);
		}
		if (attached) {
			attached = false;
			final ViewPager2 pager = this.viewPager;
			if (pager != null) {
				pager.unregisterOnPageChangeCallback(this);
			}
		}
		this.host = null;
		this.viewPager = null;
		this.recyclerView = null;
	}

	/**
	 * Attaching the host's RecyclerView registers the page callback again after a detach.
	 */
	@Override
	public void onViewAttachedToWindow(@NotNull final View view) {
		if (!attached) {
			attached = true;
			final ViewPager2 pager = this.viewPager;
			if (pager != null) {
				pager.registerOnPageChangeCallback(this);
			}
		}
	}

	@Override
	public void onViewDetachedFromWindow(@NotNull final View view) {
		if (attached) {
			attached = false;
			final ViewPager2 pager = this.viewPager;
			if (pager != null) {
				pager.unregisterOnPageChangeCallback(this);
			}
		}
	}
}
