/*
 * Abstract dialog fragment base bound to EmptyPresenter whose toasts go through ToastUtils with
 * the application context resolved by ContextProvider's default getAppContext.
 */
package com.prilanor.android.common.base;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.MVPBindingDialogFragmentBase;
import com.prilanor.android.app.mvp.empty.EmptyPresenter;

import lib.common.base.context.provider.ContextProvider;
import lib.common.base.support.toast.ToastUtils;

public abstract class LocalDialogFragmentBase extends MVPBindingDialogFragmentBase<EmptyPresenter> {
    
    @Override
    public void showToast(final String msg) {
        ToastUtils.show(getAppContext(), msg);
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ContextProvider.$default$getAppContext(this);
    }

    /**
     * Loading, dismissal and error display do nothing here; a subclass must override these three
     * to show anything.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String message) {

    }
}
