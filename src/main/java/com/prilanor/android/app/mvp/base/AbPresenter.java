/*
 * Base presenter that builds its model from its first generic type argument and links the model to
 * a view. createModel must run before attachView, saveState or restoreState, because each of them
 * dereferences model. attachView holds the real view only weakly and exposes a dynamic proxy over
 * the view's interfaces as view. It then binds the model to the view's component, and detachView
 * unbinds it again.
 */
package com.prilanor.android.app.mvp.base;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;

import app.mvp.ModelLifecycle;
import app.mvp.MvpView;
import app.mvp.PresenterBinder;
import app.mvp.ViewProxyHandler;
import app.mvp.CommonUtils;

public abstract class AbPresenter<M extends ModelLifecycle, V extends MvpView> implements IPresenter<M, V>
{
	public M model;
	public WeakReference<V> viewRef;
	public V view;
	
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

	@Override
	public void saveState(Bundle outState)
	{
		model.saveState(outState);
	}
	
	@Override
	public void restoreState(Bundle savedState)
	{
		model.restoreState(savedState);
	}

	@Override
	public final void createModel()
	{
		try
		{
			// The first resolved generic argument is taken as M. newInstance needs a public
			// no-argument constructor, and any failure is only printed, which leaves model
			// unchanged.
			Class<M> modelCls = (Class<M>) CommonUtils.getGenericClasses(this)[0];
			model = modelCls.newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void attachView(MvpView mvpView)
	{
		viewRef = new WeakReference(mvpView);
		Class<?> superCls = mvpView.getClass();
		V proxy = (V) Proxy.newProxyInstance(superCls.getClassLoader(),
		                                     superCls.getInterfaces(),
		                                     new ViewProxyHandler(this));
		view = proxy;
		model.bind(mvpView.getComponent());
		onAttached();
	}
	
	@Override
	public final void detachView()
	{
		viewRef.clear();
		viewRef = null;
		model.unbind();
		onDetached();
	}
	
	public abstract void onAttached();
	
	public abstract void onDetached();
}
