/*
 * Activity base that owns a PresenterHolder for the lifetime of the activity. After ActivityBase's
 * own create step, it attaches a new holder to this view and lets the presenter restore from the
 * saved bundle. The holder is detached on destroy, and the presenter writes into the outgoing
 * bundle whenever state is saved. The MvpView methods delegate to ViewComponentKits, and the
 * activity returns itself as the component.
 */
package com.prilanor.android.app.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.callback.ViewComponentKits;

import app.mvp.MvpView;

import app.mvp2.PresenterHolder;

/**
 * Presenter成组组合的Activity，承担最基础的Presenter入口容器
 */
public abstract class MVPBindingActivityBase<P extends IPresenter<?, ?>> extends ActivityBase implements MvpView {
	public PresenterHolder<P> presenterHolder;

	@Override
	public void onPerformCreate(@Nullable Bundle savedInstanceState) {
		super.onPerformCreate(savedInstanceState);
		// The holder is built after super so ActivityBase's setup has run. attach may leave
		// presenter null, which the next check guards.
		PresenterHolder<P> holder = new PresenterHolder<>();
		holder.attach(this);
		if(null != holder.presenter && null != savedInstanceState)
			holder.presenter.restoreState(savedInstanceState);
		// Assigned only after attach and restore, so presenterHolder is still null during
		// super.onPerformCreate.
		this.presenterHolder = holder;
	}

	@Override
	public void onPerformDestroy() {
		super.onPerformDestroy();
		// The null check covers a destroy that arrives before creation finished.
		if(null != presenterHolder)
			presenterHolder.detach();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// The presenter writes into the same bundle it later reads in onPerformCreate when the
		// activity is recreated.
		if(null != this.presenterHolder && null != this.presenterHolder.presenter)
			this.presenterHolder.presenter.saveState(outState);
	}

	@Override
	public void showToast(String label) {
		ViewComponentKits.showToast(this, label);
	}

	@Override
	@DoNotStrip
	public Context getAppContext() {
		return ViewComponentKits.getApplicationContext(this);
	}

	@Override
	public ViewComponent getComponent() {
		return this;
	}
}
