/*
 * Presenter contract that adds model creation and attaching or detaching a view to the model
 * lifecycle calls.
 */
package com.prilanor.android.app.mvp.base;

import app.mvp.ModelLifecycle;
import app.mvp.MvpView;

public interface IPresenter<M extends ModelLifecycle, V extends MvpView> extends ModelLifecycle
{
	void createModel();
	
	void attachView(MvpView mvpView);
	
	void detachView();
}
