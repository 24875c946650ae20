package com.prilanor.android.common.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.statistics.StatisticsService;

import app.drag.recycler.BaseViewHolder;

/**
 * RecyclerView holder counterpart of LocalPagerHolderBase: it keeps its owning ViewComponent.
 */
public abstract class LocalRvHolderBase<ITEM> extends BaseViewHolder<ITEM> {

    public final ViewComponent viewComponent;

    public LocalRvHolderBase(@NonNull View itemView, @NonNull ViewComponent viewComponent) {
        super(itemView);
        // reading the instance makes sure the statistics service is initialised
        StatisticsService service = StatisticsService.INSTANCE;
        this.viewComponent = viewComponent;
    }
}
