/*
 * Pages figure heads from FigureHeadRepository.Companion through
 * FigureHeadRepository.FigureHeadPageLoader, 10 per page, starting from an empty-string key with
 * the default config. The Pager itself is kept in a field. Its flow goes through
 * FigureHeadPagingFlowMap and then to storeIn with figureHeadList and the view model scope, giving
 * pagedFigureHeads.
 */
package com.prilanor.android.module.graphic.effect.figure;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prilanor.android.module.graphic.effect.data.FigureHeadRepository;
import com.prilanor.android.module.graphic.effect.entity.FigureHead;
import com.prilanor.android.view.recycler.list.ItemList;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;
import com.prilanor.android.view.recycler.paging.StoreInKt;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FigureHeadListViewModel extends ViewModel {
    @NotNull
    public final Pager<String, FigureHead> pager;

    @NotNull
    public final Flow<PagingData<FigureHead>> pagedFigureHeads;

    /**
     * None of hasMore, pageKey, initialPage or pageSize is read in this class; the loader built
     * below is given its own page size of 10.
     */
    public boolean hasMore = true;
    @Nullable
    public String pageKey;

    public final int initialPage = 1;
    public final int pageSize = 5;

    @NotNull
    public final ItemList<FigureHead> figureHeadList;

    public FigureHeadListViewModel() {
        this.figureHeadList = new ItemList<>();
        FigureHeadRepository.Companion repository = FigureHeadRepository.Companion;
        // Kept in a field, so the pager stays reachable after construction.
        this.pager = new Pager<>("", PagingConfig.DEFAULT, new FigureHeadRepository.FigureHeadPageLoader(repository, 10));
        Flow<PagingData<FigureHead>> flow = pager.getFlow();
        this.pagedFigureHeads = StoreInKt.storeIn(new FigureHeadPagingFlowMap(flow), figureHeadList, ViewModelKt.getViewModelScope(this));
    }
}
