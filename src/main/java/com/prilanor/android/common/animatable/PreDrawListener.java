/*
 * Calls a callback before every draw of a view while that view is attached to a window. It drops
 * its pre-draw registration on detach and registers again on attach.
 */
package com.prilanor.android.common.animatable;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A pre-draw listener that removes itself when the view is detached and registers again when it is attached.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

	@NotNull
	public final View view;

	/**
	 * Replaced on each attach, because the view can hand out a different ViewTreeObserver after it
	 * is attached again.
	 */
	@NotNull
	public ViewTreeObserver observer;

	@Nullable
	public final Function0<Unit> callback;

	/**
	 * Guards against adding or removing the listener twice.
	 */
	public boolean registered;

	public PreDrawListener(@NotNull View view, @Nullable Function0<Unit> callback) {
		super();
		this.view = view;
		this.observer = view.getViewTreeObserver();
		this.callback = callback;
		if (!this.registered) {
			this.registered = true;
			observer.addOnPreDrawListener(this);
		}
		view.addOnAttachStateChangeListener(this);
	}

	public final void removePreDrawListener() {
		if (!registered) {
			return;
		}
		registered = false;
		// A ViewTreeObserver that is no longer alive throws when used, so removal then goes
		// through the view's current observer.
		if (observer.isAlive()) {
			observer.removeOnPreDrawListener(this);
		} else {
			view.getViewTreeObserver().removeOnPreDrawListener(this);
		}
	}

	@Override
	public boolean onPreDraw() {
		if (callback != null) {
			callback.invoke();
		}
		// Returning true lets the draw continue; the callback can only react, not cancel the
		// frame.
		return true;
	}

	@Override
	public void onViewAttachedToWindow(@NotNull View v) {
		observer = v.getViewTreeObserver();
		if (!this.registered) {
			this.registered = true;
			observer.addOnPreDrawListener(this);
		}
	}

	@Override
	public void onViewDetachedFromWindow(@NotNull View v) {
		removePreDrawListener();
	}
}
