/*
 * Abstract MVP child-page base that adds action checks through an ActionChecker and forwards
 * loading, dismissal and errors to the presenter when one is attached. onPreCreate creates the
 * shared checkDelegate that registerCallback and the check methods use, so these must run after
 * it. Unlike LocalMVPPagerBase it reports no page statistics, hides no keyboard and leaves the
 * title bar alone; most lifecycle overrides simply call super.
 */
package com.prilanor.android.common.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.MVPBindingPagerChild;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.module.statistics.StatisticsService;

import action.target.ActionTarget;
import lib.common.base.context.provider.ContextProvider;
import lib.common.base.support.action.ActionChecker;
import lib.common.base.support.action.ActionGuard;
import lib.common.base.support.toast.ToastUtils;

import java.util.Objects;

public abstract class LocalMVPPagerChildBase<P extends IPresenter<?,?>> extends MVPBindingPagerChild<P>
        implements ActionGuard, ActionGuard.ActionCallback {

    /**
     * Assigned in onPreCreate and null before it; registerCallback and each check method
     * dereference it and throw NullPointerException if it is still null.
     */
    public ActionChecker checkDelegate;

    public LocalMVPPagerChildBase() {
        // reading the instance makes sure the statistics service is initialised
        StatisticsService service = StatisticsService.INSTANCE;
    }

    @Override
    public void showToast(final String msg) {
        // Toasts go through ToastUtils with the context from getAppContext.
        ToastUtils.show(getAppContext(), msg);
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context appContext) {
        super.onAttach(appContext);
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

    /**
     * No-op by default, so a failed check has no visible effect unless a subclass overrides this.
     */
    @Override
    public void onCheckFailed(@NonNull String message, @Nullable ActionTarget target) {

    }

    @Override
    public void registerCallback(ActionCallback callback) {
        checkDelegate.callbacks.add(callback);
    }

    @Override
    public boolean checkInput(@Nullable ActionTarget target) {
        // Throws before onPreCreate and otherwise always returns false; checkReady and checkStatus
        // behave the same, so subclasses override them to allow actions.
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
        // Passes as long as fetching the user does not throw; the fetched user is not used.
        checkDelegate.userProvider.getUser();
        return true;
    }

    @Override
    public boolean checkLightClick(@Nullable ActionTarget target) {
        // Light-click, login, network, permission and VIP checks return whatever the ActionChecker
        // decides for the target.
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
        super.onPreCreate(appContext, savedInstanceState);
        // Runs after super.onPreCreate; the checker receives this page as both its guard and its
        // callback.
        checkDelegate = new ActionChecker(this,this);
    }

    @Override
    @CallSuper
    public void onPageVisibilityChanged(boolean visible, boolean firstTime) {
        // Only calls super, so visibility changes of a child page send nothing to statistics.
        super.onPageVisibilityChanged(visible, firstTime);
    }

    @Override
    public void showLoading(String message) {
        // Each of the loading, dismissal and error methods is a no-op while getPresenter returns
        // null.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Not final here, so a child page may change how loading is dismissed.
     */
    @Override
    public void dismissLoading() {
        if (null != getPresenter()) getPresenter().dismissLoading();
    }

    @Override
    public void showError(String message) {
        if (null != getPresenter()) getPresenter().showError(message);
    }

    /**
     * 0 unless a subclass returns its own layout id.
     */
    @Override
    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    /**
     * Context comes from ContextProvider's default implementation applied to this page.
     */
    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ContextProvider.$default$getAppContext(this);
    }
}
