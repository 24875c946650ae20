/*
 * A full-size overlay host for up to three optional panels: an intro panel, an end panel and a
 * state view. The fields may be null or assigned from outside. Measuring and layout visit
 * whichever panels are present and place each at (0, 0), so they overlap. hideChildren sets every
 * present panel GONE.
 */
package com.prilanor.android.module.live_cut.detail.video.complex;

import android.annotation.SuppressLint;
import android.content.Context;

import com.prilanor.android.common.widget.CustomLayout;
import com.prilanor.android.common.widget.StateView;
import com.prilanor.android.view.recycler.paging.SlotBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("ViewConstructor")
public final class ComplexOverlayLayout extends CustomLayout {

	@Nullable public LiveIntroLayout intro;
	@Nullable public StateView stateView;
	@Nullable public LiveEndLayout end;
	@NotNull public final SlotBuilder<?> pagingAdapter;

	/**
	 * Read by VipHintClickListener on each click; while this is null, those clicks do nothing.
	 */
	@Nullable public Function0<Unit> vipHintClick;

	public ComplexOverlayLayout(@NotNull Context context, @NotNull SlotBuilder<?> pagingAdapter) {
		super(context, null, 0);
		this.pagingAdapter = pagingAdapter;
	}

	@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (intro != null) {
			layoutAt(intro, 0, 0);
		}
		if (end != null) {
			layoutAt(end, 0, 0);
		}
		if (stateView != null) {
			layoutAt(stateView, 0, 0);
		}
	}

	@Override public void onMeasureChildren(int widthMeasureSpec, int heightMeasureSpec) {
		if (intro != null) {
			autoMeasure(intro);
		}
		if (end != null) {
			autoMeasure(end);
		}
		if (stateView != null) {
			autoMeasure(stateView);
		}
	}

	public final void setVipHintClick(@NotNull Function0<Unit> vipHintClick) {
		this.vipHintClick = vipHintClick;
	}

	/**
	 * Only visibility changes here; null fields are skipped and the children stay attached.
	 */
	public final void hideChildren() {
		if (stateView != null) {
			stateView.setVisibility(GONE);
		}
		if (intro != null) {
			intro.setVisibility(GONE);
		}
		if (end != null) {
			end.setVisibility(GONE);
		}
	}
}
