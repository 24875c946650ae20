package com.prilanor.android.common.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.MVPBindingFragmentBase;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.module.statistics.StatisticsService;

import action.target.ActionTarget;
import lib.common.base.context.provider.ContextProvider;
import lib.common.base.support.action.ActionChecker;
import lib.common.base.support.action.ActionGuard;
import lib.common.base.support.toast.ToastUtils;

import java.util.Objects;

/**
 * MVP fragment base. It routes toasts, loading and errors, and forwards action checks to an
 * ActionChecker that is created in onPreCreate.
 */
public abstract class LocalMVPFragmentBase<P extends IPresenter<?,?>> extends
        MVPBindingFragmentBase<P> implements ActionGuard, ActionGuard.ActionCallback {
    public ActionChecker checkDelegate;

    /**
     * Reading the instance forces the statistics service to initialise before any lifecycle
     * callback runs.
     */
    public LocalMVPFragmentBase() {
        // reading the instance makes sure the statistics service is initialised
        StatisticsService service = StatisticsService.INSTANCE;
    }

    @Override
    public void showToast(final String msg) {
        ToastUtils.show(getAppContext(), msg);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
    }

    @Override
    @CallSuper
    public void onResume2() {
        super.onResume2();
    }

    @Override
    @CallSuper
    public void onPause2() {
        super.onPause2();
    }

    @Override
    @CallSuper
    public void setUserVisible(boolean isVisible) {
        super.setUserVisible(isVisible);
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @CallSuper
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onCheckFailed(@NonNull String message, @Nullable ActionTarget target) {

    }

    @Override
    public void registerCallback(ActionCallback callback) {
        // checkDelegate is null until onPreCreate has run, so registering earlier throws a
        // NullPointerException.
        checkDelegate.callbacks.add(callback);
    }

    @Override
    public boolean checkInput(@Nullable ActionTarget target) {
        // These three checks only verify that the delegate exists and always return false. They
        // fail before onPreCreate.
        Objects.requireNonNull(checkDelegate);
        return false;
    }

    @Override
    public boolean checkReady(@Nullable ActionTarget target) {
        Objects.requireNonNull(checkDelegate);
        return false;
    }

    @Override
    public boolean checkStatus(@Nullable ActionTarget target) {
        Objects.requireNonNull(checkDelegate);
        return false;
    }

    @Override
    public boolean checkIdentify(@Nullable ActionTarget target) {
        // The user lookup is ignored, so this check always passes. It needs checkDelegate to be
        // set.
        checkDelegate.userProvider.getUser();
        return true;
    }

    @Override
    public boolean checkLightClick(@Nullable ActionTarget target) {
        // Forwarded checks need onPreCreate to have run first, or they throw on the null delegate.
        return checkDelegate.checkLightClick(target);
    }

    @Override
    public boolean checkLoggedIn(@Nullable ActionTarget target) {
        return checkDelegate.checkLoggedIn(target);
    }

    @Override
    public boolean checkNetwork(@Nullable ActionTarget target) {
        return checkDelegate.checkNetwork(target);
    }

    @Override
    public boolean checkPermission(@Nullable ActionTarget target) {
        return checkDelegate.checkPermission(target);
    }

    @Override
    public boolean checkVip(@Nullable ActionTarget target) {
        return checkDelegate.checkVip(target);
    }

    @Override
    @CallSuper
    public void onPreCreate(@NonNull Context appContext, @Nullable Bundle savedInstanceState) {
        // Super runs first so the framework's pre-create work is done before the checker is built
        // on this fragment.
        super.onPreCreate(appContext, savedInstanceState);
        // This fragment is passed as both the component and the guard, so the delegate's results
        // come back here.
        checkDelegate = new ActionChecker(this,this);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onPageVisibilityChanged(boolean visible, boolean firstTime) {
        super.onPageVisibilityChanged(visible, firstTime);
    }

    @Override
    public void showLoading(String message) {
        // With no presenter attached, the loading, dismiss and error calls are silently dropped.
        if (null != getPresenter()) getPresenter().showLoading(message);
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

    @Override
    public void dismissLoading() {
        if (null != getPresenter()) getPresenter().dismissLoading();
    }

    @Override
    public void showError(String message) {
        if (null != getPresenter()) getPresenter().showError(message);
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        // 0 means no layout resource. Subclasses either override this or supply their view another
        // way.
        return 0;
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // Delegates to the ContextProvider default, the same way every Local* base does.
        return ContextProvider.$default$getAppContext(this);
    }
}
