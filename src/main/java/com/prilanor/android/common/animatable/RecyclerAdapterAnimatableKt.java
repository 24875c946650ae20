package com.prilanor.android.common.animatable;

import android.graphics.drawable.Animatable;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.list.ClickBinding;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RecyclerAdapterAnimatableKt {

	/**
	 * Registers a provider on the host that maps each {@link RecyclerView.ViewHolder} of the adapter
	 * to its {@link Animatable} through the given mapping function.
	 */
	@NotNull
	public static final <VH extends RecyclerView.ViewHolder>
	ClickBinding bindAdapterAnimatable(
		@NotNull AnimatableHost host,
		@NotNull RecyclerView.Adapter<VH> adapter,
		@NotNull Function1<? super VH, ? extends Animatable> mappingFunction
	) {
		// The delegate, not the adapter provider, is registered and returned to the caller.
		AnimatableProviderDelegate delegate = new AnimatableProviderDelegate();
		AdapterAnimatableProvider provider = new AdapterAnimatableProvider<>(adapter, mappingFunction);
		delegate.host = host;
		delegate.delegate = provider;
		((AnimatableHostImpl)host).addProvider(delegate);
		return delegate;
	}
}
