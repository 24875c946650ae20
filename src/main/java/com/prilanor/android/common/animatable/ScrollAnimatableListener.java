/*
 * Start gate that also listens to scrolling of the host's RecyclerView. It allows starting only
 * while the list is idle, and it starts or stops the host's animations as scrolling settles or
 * begins.
 */
package com.prilanor.android.common.animatable;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScrollAnimatableListener extends RecyclerView.OnScrollListener implements AnimationStartGate {

	@Nullable
	public AnimatableHost host;

	@Override
	public boolean isAllowStart() {
		// Scroll state 0 is RecyclerView's idle state, so dragging or settling refuses starts.
		return  (this.host != null) && this.host.getRecyclerView().getScrollState() == 0;
	}

	@Override
	public void onScrollStateChanged(@NotNull RecyclerView recyclerView, final int currentScrollState) {
		if (currentScrollState == 0) {
			if (this.host != null) {
				// startAnimations still checks every other gate, so reaching idle alone does not
				// force a start.
				this.host.startAnimations();
			}
		} else {
			if (this.host != null) {
				this.host.stopAnimations();
			}
		}
	}

	/**
	 * Unhooks the gate from the host and the RecyclerView, then clears host so later callbacks do
	 * nothing.
	 */
	public void detach() {
		final AnimatableHost host = this.host;
		if (host != null) {
			host.removeStartGate(this);
			host.getRecyclerView().removeOnScrollListener(this);
		}
		this.host = null;
	}
}
