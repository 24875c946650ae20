package com.prilanor.android.common.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.ViewBinder;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.statistics.StatisticsService;

import action.target.ActionTarget;
import lib.common.base.support.action.ActionChecker;
import lib.common.base.support.action.ActionGuard;
import lib.common.base.pager.PagerItemHolderBase;

import java.io.Serializable;
import java.util.Objects;

/**
 * Pager item holder that binds its views and forwards action checks to an ActionChecker built from
 * its owning ViewComponent.
 */
public abstract class LocalPagerHolderBase<ITEM extends Serializable> extends PagerItemHolderBase<ITEM>
        implements ViewBinder, ActionGuard, ActionGuard.ActionCallback {

    public final ViewComponent viewComponent;
    public final Context appContext;
    public ActionChecker checkDelegate;

    /**
     * viewComponent must not be null. It is read at once for the app context and is handed to the
     * checker.
     */
    public LocalPagerHolderBase(View itemView, @NonNull ViewComponent viewComponent) {
        super(itemView);
        // reading the instance makes sure the statistics service is initialised
        StatisticsService service = StatisticsService.INSTANCE;
        // Views are bound before the fields are set, so binding code must not read viewComponent
        // or appContext.
        ButterKnife.a(this);
        this.viewComponent = viewComponent;
        // The context is captured once at construction and is not refreshed afterwards.
        this.appContext = viewComponent.getAppContext();
        this.checkDelegate = new ActionChecker(viewComponent,this);
    }

    @Override
    public void onCheckFailed(@NonNull String message, @Nullable ActionTarget target) {

    }

    @Override
    public void registerCallback(ActionCallback callback) {
        // Callbacks pile up in the delegate's list. Registering the same callback twice adds it
        // twice.
        checkDelegate.callbacks.add(callback);
    }

    @Override
    public boolean checkInput(@Nullable ActionTarget target) {
        // These three checks only assert that the delegate exists and then always report false.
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
        // The user is fetched but the result is ignored, so this check always passes.
        checkDelegate.userProvider.getUser();
        return true;
    }

    @Override
    public boolean checkLightClick(@Nullable ActionTarget target) {
        // The remaining checks forward straight to the delegate and return its verdict.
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
}
