/*
 * Abstract MVP pager base that adds action checks, page statistics, title bar theming and
 * presenter-forwarded loading to MVPBindingPager. onPreCreate builds an ActionChecker with this
 * pager as both guard and callback, and the check methods read that shared checkDelegate
 * afterwards. onPageVisibilityChanged reports page start and end to statisticsAPI, while
 * onViewCreated colours the first TitleBar found. Many lifecycle overrides only call super; those
 * marked @CallSuper make subclasses call super too.
 */
package com.prilanor.android.common.base.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.mvp.MVPBindingPager;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.view.common.app.TitleBar;

import action.target.ActionTarget;
import lib.common.base.keyboard.KeyboardUtils;
import lib.common.base.context.provider.ContextProvider;
import lib.common.base.support.action.ActionChecker;
import lib.common.base.support.action.ActionGuard;
import lib.common.base.support.toast.ToastUtils;
import lib.common.base.widget.finder.ViewFinder;

import java.util.Objects;

public abstract class LocalMVPPagerBase<P extends IPresenter<?,?>> extends MVPBindingPager<P>
        implements ActionGuard, ActionGuard.ActionCallback {

    /**
     * Null until onPreCreate assigns it; registerCallback and every check method dereference it,
     * so calling them earlier throws NullPointerException.
     */
    public ActionChecker checkDelegate;

    /**
     * Starts as the shared StatisticsService instance and receives the page start and end events.
     */
    @AutoWired
    public StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    @Override
    @CallSuper
    public void onHiddenChanged(boolean hidden, boolean init) {
        super.onHiddenChanged(hidden, init);
        // Only on becoming shown, after super has handled the change, the soft keyboard is hidden
        // for this pager's view.
        if (!hidden) {
            KeyboardUtils.hideSoftInput(getAppContext(),getView());
        }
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
    public void onDestroyView() {
        super.onDestroyView();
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
     * Failed checks are ignored by default; override to react to the message and target.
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
        // Fails fast with NullPointerException before onPreCreate, otherwise always denies; the
        // same holds for checkReady and checkStatus.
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
        // The user lookup only has to complete without throwing; its result is unused and the
        // check passes.
        checkDelegate.userProvider.getUser();
        return true;
    }

    @Override
    public boolean checkLightClick(@Nullable ActionTarget target) {
        // These five checks pass straight through to the ActionChecker, which decides the result.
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
        // Built after super.onPreCreate, with this pager passed as both the guard and the
        // callback.
        checkDelegate = new ActionChecker(this,this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a ViewGroup root can hold a TitleBar; findFirst yields the first one found or null.
        if (getView() instanceof ViewGroup) {
            TitleBar bar = ViewFinder.findFirst((ViewGroup) view, TitleBar.class);
            if (null != bar) {
                // A bar left at Color.TRANSPARENT gets themeColors[2] as its major colour and one
                // with its own colour keeps it; the background is set to themeColors[0] either
                // way, so themeColors needs at least three entries.
                if (bar.getMajorColor() == Color.TRANSPARENT) {
                    bar.setMajorColor(themeColors[2]);
                }
                bar.setBackgroundColor(themeColors[0]);
            }
        }
    }

    @Override
    @CallSuper
    public void onPageVisibilityChanged(boolean visible, boolean firstTime) {
        super.onPageVisibilityChanged(visible, firstTime);
        if (visible) {
            // The simple class name is the page key, so a pager class named HomePager reports
            // onPageStart and later onPageEnd under "HomePager".
            statisticsAPI.onPageStart(getAppContext(), this.getClass().getSimpleName());
        } else {
            statisticsAPI.onPageEnd(getAppContext(), this.getClass().getSimpleName());
        }
    }

    @Override
    public void showLoading(String message) {
        // With no presenter attached, loading, dismissal and error calls are silently dropped.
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

    /**
     * Final, so subclasses cannot change how loading is dismissed.
     */
    @Override
    public final void dismissLoading() {
        if (null != getPresenter()) getPresenter().dismissLoading();
    }

    @Override
    public void showError(String message) {
        if (null != getPresenter()) getPresenter().showError(message);
    }

    /**
     * Returns 0 unless a subclass supplies its layout id.
     */
    @Override
    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    /**
     * Uses ContextProvider's default getAppContext with this pager as the source.
     */
    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ContextProvider.$default$getAppContext(this);
    }
}
