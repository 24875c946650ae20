/*
 * Abstract MVP fragment base that turns a subclass's getLayoutId into the layout for bindLayout
 * and takes the app context and toasts from ViewComponentKits.
 */
package com.prilanor.android.common.base.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.MVPBindingFragmentBase;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.module.statistics.StatisticsService;

import app.callback.ViewComponentKits;

/**
 * MVP fragment base. It routes toasts; loading is shown by the activity the fragment is in.
 */
public abstract class LocalMVPFragmentBase<P extends IPresenter<?,?>> extends
        MVPBindingFragmentBase<P> {

    public LocalMVPFragmentBase() {
        // reading the instance makes sure the statistics service is initialised
        StatisticsService service = StatisticsService.INSTANCE;
    }

    @Override
    public void showToast(final String msg) {
        ViewComponentKits.showToast(this, msg);
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Returns 0 unless overridden; bindLayout forwards this value, so subclasses supply their
     * layout here instead of in bindLayout.
     */
    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    @Override
    @LayoutRes
    public int bindLayout() {
        return getLayoutId();
    }

    /**
     * Resolved through ViewComponentKits with this fragment, the same helper showToast uses.
     */
    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKits.getApplicationContext(this);
    }
}
