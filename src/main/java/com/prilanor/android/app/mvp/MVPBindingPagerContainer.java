/*
 * PagerActivity base that owns a PresenterHolder. Unlike the plain activity base, it attaches the
 * holder and restores presenter state before calling super.onPerformCreate. Detach happens in
 * onPreDestroy, and presenter state is saved into the outgoing bundle. The MvpView methods
 * delegate to ViewComponentKits, and the container returns itself as the component.
 */
package com.prilanor.android.app.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.app.pager.PagerActivity;

import app.callback.ViewComponentKits;

import app.mvp.MvpView;

import app.mvp2.PresenterHolder;

/**
 * Presenter成组组合的PagerActivity
 */
public abstract class MVPBindingPagerContainer<P extends IPresenter<?, ?>> extends PagerActivity implements MvpView {
	public PresenterHolder<P> presenterHolder;

	@Override
	public void onPerformCreate(@Nullable Bundle savedInstanceState) {
		PresenterHolder<P> holder = new PresenterHolder<>();
		holder.attach(this);
		if(null != holder.presenter && null != savedInstanceState)
			holder.presenter.restoreState(savedInstanceState);
		// The field is set before super runs, so the pager's own create work already sees a
		// non-null presenterHolder.
		this.presenterHolder = holder;
		super.onPerformCreate(savedInstanceState);
	}

	@Override
	public void onSetupView(@NonNull View inflater, @Nullable Bundle savedInstanceState) {
		super.onSetupView(inflater, savedInstanceState);
	}

	@Override
	public void onPreDestroy() {
		super.onPreDestroy();
		// Detaches after the pager's pre-destroy work. The null check covers a destroy that
		// arrives before creation finished.
		if(null != this.presenterHolder)
			this.presenterHolder.detach();
	}

	@NonNull
	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Presenter state goes into the same bundle that onPerformCreate reads back on recreation.
		if(null != this.presenterHolder && null != this.presenterHolder.presenter) {
			this.presenterHolder.presenter.saveState(outState);
		}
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
