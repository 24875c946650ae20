/*
 * Keeps animatable providers and start gates for one RecyclerView and starts or stops the
 * Animatable that each provider reports for each attached child. The gates act together, so
 * animations start only when every gate allows it. After installPreDrawListener has run, each
 * pre-draw pass calls invoke, which stops running animations as soon as any gate refuses.
 * Providers and gates are added through this class and looked up by type when a binding is
 * replaced.
 */
package com.prilanor.android.common.animatable;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.list.ClickBinding;

import java.util.ArrayList;

import kotlin.PublishedApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PublishedApi
public final class AnimatableHostImpl implements AnimatableHost, Function0 {

	@NotNull
	public final RecyclerView recyclerView;

	/**
	 * Set by installPreDrawListener and keeps the pre-draw registration that drives invoke.
	 */
	@Nullable
	public PreDrawListener preDrawListener;

	/**
	 * Created on the first addProvider with room for two; a provider equal to one already present
	 * is not added again.
	 */
	@Nullable
	public ArrayList<AnimatableProvider> providers;

	/**
	 * Created on the first addStartGate; duplicates by equals are ignored, and the order of
	 * addition is the order isAllowStart checks them.
	 */
	@Nullable
	public ArrayList<AnimationStartGate> startGates;

	public AnimatableHostImpl(@NotNull RecyclerView recyclerView) {
		super();
		this.recyclerView = recyclerView;
	}

	public void addStartGate(@NotNull final AnimationStartGate listener) {
		if (startGates == null) {
			startGates = new ArrayList<>(2);
		}
		if (!startGates.contains(listener)) {
			startGates.add(listener);
		}
	}

	@Override
	@NotNull
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void addProvider(final @NotNull AnimatableProvider provider) {
		if (providers == null) {
			providers = new ArrayList<>(2);
		}
		if (!providers.contains(provider)) {
			providers.add(provider);
		}
	}

	/**
	 * Does nothing unless isAllowStart is true, then starts each not yet running animatable
	 * reported by any provider for any attached child.
	 */
	@Override
	public void startAnimations() {
		if (!isAllowStart()) {
			return;
		}
		// Start the animations of all attached children.
		final int firstVisibleItem = 0;
		final int lastVisibleItem = recyclerView.getChildCount();
		for (int index = firstVisibleItem; index < lastVisibleItem; index++) {
			final View view = recyclerView.getChildAt(index);
			final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
			if (holder == null) {
				continue;
			}
			// With no providers registered nothing can be started, so the whole method returns.
			if (providers == null) {
				return;
			}
			final int count = providers.size();
			for (int i = 0; i < count; i++) {
				final AnimatableProvider provider = providers.get(i);
				@Nullable Animatable animatable = provider.getAnimatable(holder);
				if (animatable != null && !animatable.isRunning()) {
					animatable.start();
				}
			}
		}
	}

	/**
	 * Unlike startAnimations no gate is consulted, so every running animatable of every attached
	 * child is stopped.
	 */
	@Override
	public void stopAnimations() {
		final int firstVisibleItem = 0;
		final int lastVisibleItem = recyclerView.getChildCount();
		for (int index = firstVisibleItem; index < lastVisibleItem; index++) {
			final View view = recyclerView.getChildAt(index);
			final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
			if (holder == null) {
				continue;
			}
			if (providers == null) {
				return;
			}
			final int count = providers.size();
			for (int i = 0; i < count; i++) {
				final AnimatableProvider provider = providers.get(i);
				@Nullable Animatable animatable = provider.getAnimatable(holder);
				if (animatable != null && animatable.isRunning()) {
					animatable.stop();
				}
			}
		}
	}

	/**
	 * Hooks this host to its RecyclerView's pre-draw passes through invoke and returns the host
	 * itself as the binding.
	 */
	@NotNull
	public final ClickBinding installPreDrawListener() {
		preDrawListener = new PreDrawListener(recyclerView, this);
		return this;
	}

	@Override
	public void removeStartGate(@NotNull AnimationStartGate listener) {
		if (startGates == null) {
			return;
		}
		startGates.remove(listener);
	}

	/**
	 * Returns the first gate, in order of addition, whose runtime class is cls or a subclass of
	 * it, or null; the isAssignableFrom test is what makes the unchecked cast hold.
	 */
	@Nullable
	public <T extends AnimationStartGate> T findStartGate(@NotNull Class<T> cls) {
		if (!(startGates == null)) {
			final int n = startGates.size();
			for (int i = 0; i < n; i++) {
				final AnimationStartGate gate = startGates.get(i);
				if (cls.isAssignableFrom(gate.getClass())) {
					return (T) gate;
				}
			}
		}
		return null;
	}

	/**
	 * Runs before each draw and only ever stops animations; starting again is left to gate
	 * callbacks such as a scroll settling to idle.
	 */
	@Override
	public Object invoke() {
		if (!isAllowStart()) {
			stopAnimations();
		}
		return Unit.INSTANCE;
	}

	/**
	 * True when there is no gate list or it is empty; a single refusing gate makes it false.
	 */
	public boolean isAllowStart() {
		if (startGates == null) {
			return true;
		}
		final int n = startGates.size();
		for (int i = 0; i < n; i++) {
			if (!startGates.get(i).isAllowStart()) {
				return false;
			}
		}
		return true;
	}
}
