/*
 * Base class for presenter-driven dialog pages that also act as their own action guard and check
 * callback. Most lifecycle hooks only pass through to the parent class; onSetup creates the
 * ActionChecker that most checks and registerCallback rely on, so onSetup must run before them.
 * Visibility changes report page start and end to statistics under the concrete class's simple
 * name, and hiding the page also hides the soft keyboard. Loading and progress requests are
 * forwarded to the host when there is one.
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
import com.prilanor.android.app.mvp.MVPBindingPagerDialog;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;

import event.action.ActionTarget;
import framework.common.app.utils.KeyboardUtils;
import framework.common.app.kit.action.ActionChecker;
import framework.common.app.kit.action.ActionGuard;
import framework.common.app.kit.widget.ToastUtils;

public abstract class LocalMVPPagerDialogBase<P extends IPresenter<?,?>> extends MVPBindingPagerDialog<P> implements ActionGuard, ActionGuard.ActionCallback {

    /**
     * Null until onSetup runs, so calling a delegating check or registerCallback before setup
     * throws NullPointerException.
     */
    public ActionChecker actionChecker;

    /**
     * Starts as StatisticsService.INSTANCE; onPageVisibilityChanged reports through whatever
     * object this field holds at that moment.
     */
    @AutoWired
    public StatisticsAPI statistics = StatisticsService.INSTANCE;

    @CallSuper
    @Override
    public void onSetup(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onSetup(context, savedInstanceState);
        // This page is passed twice, once as the guard whose checks the checker serves and once as
        // its callback. Because this runs during setup, the checker exists for every later
        // lifecycle step.
        actionChecker = new ActionChecker(this, this);
    }

    @CallSuper
    @Override
    public void onVisibilityChanged(boolean enter, boolean anim) {
        super.onVisibilityChanged(enter, anim);
        // Only on leaving: the soft keyboard is closed against this page's view so it does not
        // stay open after the dialog page goes away.
        if (!enter) {
            KeyboardUtils.hide(getAppContext(), getView());
        }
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
    public void onPageVisibilityChanged(boolean enter, boolean anim) {
        super.onPageVisibilityChanged(enter, anim);
        if (enter) {
            // The name is the runtime subclass's simple name, so a subclass named ShareDialog
            // reports start and end under "ShareDialog", and each start pairs with an end under
            // the same key.
            statistics.onPageStart(getAppContext(),getClass().getSimpleName());
        } else {
            statistics.onPageEnd(getAppContext(),getClass().getSimpleName());
        }
    }

    @CallSuper
    @Override
    public void onPerformDetach() {
        super.onPerformDetach();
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
        // 0 is never a valid resource id, so subclasses that inflate a layout must override this.
        return 0;
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // Chooses ActionGuard's default implementation explicitly, so the checker and showToast
        // share the same context source.
        return ActionGuard.super.getAppContext();
    }

    @Override
    public void showLoading(String msg) {
        // With no host the request is dropped without any message; showProgress and hideLoading
        // behave the same way.
        if (getHost() != null) getHost().showLoading(msg);
    }

    @Override
    public void showProgress(String msg) {
        if (getHost() != null) getHost().showProgress(msg);
    }

    /**
     * Final here, so subclasses cannot change how loading is hidden.
     */
    @Override
    public final void hideLoading() {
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
        // Answers false directly without asking the checker; checkInput and checkReady do the
        // same.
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
        // Whatever getUser yields, this check returns true.
        actionChecker.userProvider.getUser();
        return true;
    }

    @Override
    public void onCheckFailed(@NonNull String actionKey,@Nullable ActionTarget target) {

    }

    @Override
    public void registerCallback(ActionCallback callback) {
        // Goes into the checker's own callback collection, so this also needs onSetup to have run
        // first.
        actionChecker.callbacks.add(callback);
    }
}
