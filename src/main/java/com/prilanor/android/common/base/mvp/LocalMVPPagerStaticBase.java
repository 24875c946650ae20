/*
 * Base class for presenter-driven static pages that also act as their own action guard and check
 * callback. It follows the dialog base closely: every lifecycle hook except onSetup only passes
 * through to the parent, and onSetup creates the ActionChecker that the delegating checks and
 * registerCallback need. Unlike the dialog base, it does not report visibility to statistics or
 * hide the keyboard, and hideLoading can be overridden.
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
import com.prilanor.android.app.mvp.MVPBindingPagerStatic;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.module.statistics.StatisticsService;

import event.action.ActionTarget;
import framework.common.app.kit.action.ActionChecker;
import framework.common.app.kit.action.ActionGuard;
import framework.common.app.kit.widget.ToastUtils;

public abstract class LocalMVPPagerStaticBase<P extends IPresenter<?,?>> extends MVPBindingPagerStatic<P> implements ActionGuard, ActionGuard.ActionCallback {

    /**
     * Assigned in onSetup; before then, delegating checks and registerCallback fail with
     * NullPointerException.
     */
    public ActionChecker actionChecker;

    public LocalMVPPagerStaticBase() {
        // Reading INSTANCE here causes the StatisticsService class to be initialized as soon as
        // any page is constructed.
        StatisticsService service = StatisticsService.INSTANCE;
    }

    @CallSuper
    @Override
    public void onSetup(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onSetup(context, savedInstanceState);
        // Both arguments are this page, as the guard and as the callback; every later check relies
        // on this assignment.
        actionChecker = new ActionChecker(this, this);
    }

    @CallSuper
    @Override
    public void onPageVisibilityChanged(boolean enter, boolean anim) {
        // Only forwards the change; this base sends nothing to statistics when page visibility
        // changes.
        super.onPageVisibilityChanged(enter, anim);
    }

    @CallSuper
    @Override
    public void onPerformAttach(@NonNull Context context) {
        super.onPerformAttach(context);
    }

    @CallSuper
    @Override
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onPerformStart() {
        super.onPerformStart();
    }

    @CallSuper
    @Override
    public void onPerformResume() {
        super.onPerformResume();
    }

    @CallSuper
    @Override
    public void onPerformPause() {
        super.onPerformPause();
    }

    @Override
    public void onPageScrolled(boolean scroll) {
        super.onPageScrolled(scroll);
    }

    @CallSuper
    @Override
    public void onPerformDestroy() {
        super.onPerformDestroy();
    }

    @CallSuper
    @Override
    public void onPerformStop() {
        super.onPerformStop();
    }

    @CallSuper
    @Override
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
    }

    @CallSuper
    @Override
    public void onPerformFinish() {
        super.onPerformFinish();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        // 0 is not a valid layout id, so subclasses that inflate a layout must return their own.
        return 0;
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // Uses ActionGuard's default context, the same one showToast passes to ToastUtils.
        return ActionGuard.super.getAppContext();
    }

    @Override
    public void showLoading(String msg) {
        // A missing host means the call does nothing; showProgress and hideLoading follow the same
        // rule.
        if (getHost() != null) getHost().showLoading(msg);
    }

    @Override
    public void showProgress(String msg) {
        if (getHost() != null) getHost().showProgress(msg);
    }

    @Override
    public void hideLoading() {
        // Not final here, so a subclass may replace how loading is hidden.
        if (getHost() != null) getHost().hideLoading();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(getAppContext(), content);
    }

    @Override
    public boolean checkLightClick(@Nullable ActionTarget target) {
        return actionChecker.checkLightClick(target);
    }

    @Override
    public boolean checkStatus(@Nullable ActionTarget target) {
        // Fixed false, without consulting the checker; checkInput and checkReady behave the same
        // way.
        return false;
    }

    @Override
    public boolean checkInput(@Nullable ActionTarget target) {
        return false;
    }

    @Override
    public boolean checkPermission(@Nullable ActionTarget target) {
        return actionChecker.checkPermission(target);
    }

    @Override
    public boolean checkNetwork(@Nullable ActionTarget target) {
        return actionChecker.checkNetwork(target);
    }

    @Override
    public boolean checkLoggedIn(@Nullable ActionTarget target) {
        return actionChecker.checkLoggedIn(target);
    }

    @Override
    public boolean checkVip(@Nullable ActionTarget target) {
        return actionChecker.checkVip(target);
    }

    @Override
    public boolean checkReady(@Nullable ActionTarget target) {
        return false;
    }

    @Override
    public boolean checkIdentify(@Nullable ActionTarget target) {
        // Returns true whatever the provider's getUser call produces.
        actionChecker.userProvider.getUser();
        return true;
    }

    @Override
    public void onCheckFailed(@NonNull String actionKey,@Nullable ActionTarget target) {

    }

    @Override
    public void registerCallback(ActionCallback callback) {
        // Added to the checker's callback collection, which exists only after onSetup.
        actionChecker.callbacks.add(callback);
    }
}
