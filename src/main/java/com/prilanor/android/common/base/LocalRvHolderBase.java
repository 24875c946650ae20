package com.prilanor.android.common.base;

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
import lib.common.base.widget.recycler.RvHolderBase;

import java.util.Objects;

/**
 * RecyclerView holder counterpart of LocalPagerHolderBase, with the same check forwarding but no
 * cached app context.
 */
public abstract class LocalRvHolderBase<ITEM> extends RvHolderBase<ITEM> implements ViewBinder, ActionGuard, ActionGuard.ActionCallback {

    public final ViewComponent viewComponent;
    public ActionChecker checkDelegate;

    /**
     * viewComponent must not be null, because the ActionChecker is built from it.
     */
    public LocalRvHolderBase(@NonNull View itemView, @NonNull ViewComponent viewComponent) {
        super(itemView);
        // reading the instance makes sure the statistics service is initialised
        StatisticsService service = StatisticsService.INSTANCE;
        this.viewComponent = viewComponent;
        // Unlike the pager holder, this one binds views after viewComponent is set, so binding
        // code may read that field.
        ButterKnife.a(this);
        checkDelegate = new ActionChecker(viewComponent,this);
    }

    @Override
    public void onCheckFailed(@NonNull String message, @Nullable ActionTarget target) {

    }

    @Override
    public void registerCallback(ActionCallback callback) {
        // Adds to the delegate's list with no duplicate guard.
        checkDelegate.callbacks.add(callback);
    }

    @Override
    public boolean checkInput(@Nullable ActionTarget target) {
        // These three checks always report false once the delegate is known to exist.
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
        // The user lookup result is discarded, so this check always passes.
        checkDelegate.userProvider.getUser();
        return true;
    }

    @Override
    public boolean checkLightClick(@Nullable ActionTarget target) {
        // Each remaining check returns the delegate's own verdict.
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
