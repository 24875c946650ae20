/*
 * Model with no state of its own. bind and unbind only hand this model to PresenterBinder, and
 * saving or restoring state does nothing.
 */
package com.prilanor.android.app.mvp.empty;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

import app.mvp.ModelLifecycle;
import app.mvp.PresenterBinder;

public class EmptyModel implements ModelLifecycle
{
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

	}
	
	@Override
	public void restoreState(Bundle savedState)
	{

	}
}
