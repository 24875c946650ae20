/*
 * Base model that keeps the bound ViewComponent in a public field before passing it to the
 * subclass's onBind hook. unbind only forwards to onUnbind, and saving or restoring state does
 * nothing.
 */
package com.prilanor.android.app.mvp.base;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

import app.mvp.ModelLifecycle;

public abstract class AbModel implements ModelLifecycle
{
	public ViewComponent component;
	
	@Override
	public void bind(ViewComponent component)
	{
		this.component = component;
		onBind(component);
	}
	
	@Override
	public void unbind()
	{
		onUnbind();
	}
	
	public abstract void onBind(ViewComponent component);
	
	public abstract void onUnbind();
	
	@Override
	public void saveState(Bundle outState)
	{

	}
	
	@Override
	public void restoreState(Bundle savedState)
	{

	}
}
