/*
 * Contract for a holder of one RecyclerView that starts and stops its children's animations and
 * lets start gates be removed.
 */
package com.prilanor.android.common.animatable;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.list.ClickBinding;

import org.jetbrains.annotations.NotNull;

public interface AnimatableHost extends ClickBinding {

	@NotNull RecyclerView getRecyclerView();

	void startAnimations();

	void stopAnimations();

	void removeStartGate(@NotNull AnimationStartGate gate);
}
