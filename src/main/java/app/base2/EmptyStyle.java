/*
 * Abstract presenter activity using an EmptyPresenter. Its application context is resolved through
 * ViewComponentKits, called with this activity.
 */
package app.base2;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;

import app.callback.ViewComponentKits;
import ui.base.PresenterActivityBase;

public abstract class EmptyStyle
    extends PresenterActivityBase<EmptyPresenter>
{
    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }
}
