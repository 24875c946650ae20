package com.prilanor.android.common.animatable;

import com.prilanor.android.view.recycler.list.ClickBinding;

import org.jetbrains.annotations.NotNull;

public final class ScrollAnimatableKt {

	/**
	 * Adds a basic {@link androidx.recyclerview.widget.RecyclerView.OnScrollListener} to the host's
	 * RecyclerView to monitor the scroll state, replacing a previous one.
	 */
	@NotNull
	public static final ClickBinding bindScrollListener(@NotNull AnimatableHost host) {
		// Assumes the host is an AnimatableHostImpl; any other implementation throws
		// ClassCastException here.
		AnimatableHostImpl realHost = (AnimatableHostImpl)host;
		// Detaching the earlier listener keeps one scroll gate per host.
		ScrollAnimatableListener matchingGate = realHost.findStartGate(ScrollAnimatableListener.class);
		if (matchingGate != null) {
			matchingGate.detach();
		}
		ScrollAnimatableListener newGate = new ScrollAnimatableListener();
		newGate.host = host;
		realHost.addStartGate(newGate);
		realHost.recyclerView.addOnScrollListener(newGate);
		return newGate;
	}
}
