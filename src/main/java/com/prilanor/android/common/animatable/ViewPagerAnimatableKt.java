package com.prilanor.android.common.animatable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilanor.android.view.recycler.list.ClickBinding;

import org.jetbrains.annotations.NotNull;

public final class ViewPagerAnimatableKt {

	/**
	 * Lets the host start its animations only while the given ViewPager2 is idle and the host's
	 * page is the current one. A previous view pager binding of the host is released first.
	 */
	@NotNull
	public static final ClickBinding bindViewPager(@NotNull AnimatableHost host, @NotNull ViewPager2 viewPager) {
		// Assumes the host is an AnimatableHostImpl; any other implementation throws
		// ClassCastException here.
		AnimatableHostImpl realHost = (AnimatableHostImpl)host;
		// Only one pager gate per host: a previous one is detached so its callback stops firing.
		ViewPagerAnimatableListener pagerRemove = realHost.findStartGate(ViewPagerAnimatableListener.class);
		if (pagerRemove != null) {
			pagerRemove.detach();
		}
		ViewPagerAnimatableListener pagerAdded = new ViewPagerAnimatableListener();
		pagerAdded.host = host;
		pagerAdded.viewPager = viewPager;
		// Child 0 of a ViewPager2 is taken as its inner RecyclerView; if it is not one, page
		// checks always return early.
		View recyclerView = viewPager.getChildAt(0);
		pagerAdded.recyclerView = (recyclerView instanceof RecyclerView) ? (RecyclerView)recyclerView : null;
		realHost.addStartGate(pagerAdded);
		realHost.recyclerView.addOnAttachStateChangeListener(pagerAdded);
		// Registers at once without waiting for an attach event, because the host may already be
		// attached.
		if (!pagerAdded.attached) {
			pagerAdded.attached = true;
			ViewPager2 storedViewPager = pagerAdded.viewPager;
			if (storedViewPager != null) {
				storedViewPager.registerOnPageChangeCallback(pagerAdded);
			}
		}
		return pagerAdded;
	}
}
