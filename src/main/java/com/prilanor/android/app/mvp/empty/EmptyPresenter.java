/*
 * Presenter that skips MVP handling. It creates no model and ignores views and saved state; bind
 * and unbind only pass the presenter to PresenterBinder.
 */
package com.prilanor.android.app.mvp.empty;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.mvp.MvpView;
import app.mvp.PresenterBinder;

/**
 * 空实现
 * 不进行mvp处理
 */
public class EmptyPresenter implements IPresenter<EmptyModel, MvpView>
{
	@Override
	public void saveState(Bundle outState)
	{
	
	}
	
	@Override
	public void restoreState(Bundle savedState)
	{
	
	}
	
	@Override
	public void bind(ViewComponent component)
	{
		PresenterBinder.bind(this, component);
	}
	
	@Override
	public void unbind()
	{
		PresenterBinder.unbind(this);
	}
	
	/**
	 * Creates nothing, so unlike AbPresenter there is no model here for attachView or saveState to
	 * use.
	 */
	@Override
	public void createModel()
	{
	
	}
	
	@Override
	public void attachView(MvpView mvpView)
	{
	
	}
	
	@Override
	public void detachView()
	{
	
	}
}
