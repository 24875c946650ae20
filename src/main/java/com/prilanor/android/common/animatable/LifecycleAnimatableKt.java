/*
 * Ties a host to a lifecycle so that the lifecycle's state becomes one of its start gates. A
 * controller already present on the host is released before a new one is added as a gate and
 * lifecycle observer.
 */
package com.prilanor.android.common.animatable;

import androidx.lifecycle.Lifecycle;

import com.prilanor.android.view.recycler.list.ClickBinding;

import org.jetbrains.annotations.NotNull;

public final class LifecycleAnimatableKt {

	@NotNull
	public static final ClickBinding bindLifecycle(
		@NotNull AnimatableHost host, @NotNull Lifecycle listener,
		@NotNull Lifecycle.State allowedState) {
		// The host must really be an AnimatableHostImpl, otherwise this cast throws
		// ClassCastException.
		AnimatableHostImpl realHost = (AnimatableHostImpl)host;
		RecyclerViewLifecycleController removeController = realHost.findStartGate(
			RecyclerViewLifecycleController.class);
		if (removeController != null) {
			removeController.release();
		}
		RecyclerViewLifecycleController newController = new RecyclerViewLifecycleController(allowedState);
		newController.callback = host;
		newController.lifecycle = listener;
		realHost.addStartGate(newController);
		listener.addObserver(newController);
		return newController;
	}
}
