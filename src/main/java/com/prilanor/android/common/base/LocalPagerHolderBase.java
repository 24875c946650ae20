package com.prilanor.android.common.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.pager.PagerItemHolder;

import java.io.Serializable;

/**
 * Pager item holder that keeps its owning ViewComponent and that component's app context.
 */
public abstract class LocalPagerHolderBase<ITEM extends Serializable> extends PagerItemHolder<ITEM> {

    public final ViewComponent viewComponent;
    public final Context appContext;

    /**
     * viewComponent must not be null. It is read at once for the app context.
     */
    public LocalPagerHolderBase(View itemView, @NonNull ViewComponent viewComponent) {
        super(itemView);
        // reading the instance makes sure the statistics service is initialised
        StatisticsService service = StatisticsService.INSTANCE;
        this.viewComponent = viewComponent;
        // The context is captured once at construction and is not refreshed afterwards.
        this.appContext = viewComponent.getAppContext();
    }
}
