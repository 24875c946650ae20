/*
 * Pages body effects from FigureHeadRepository.Companion through
 * FigureHeadRepository.BodyEffectPageLoader, 20 per page, starting from an empty-string key with
 * the default config. The pager's flow is mapped by PagingDataFlowMap and then handed to storeIn
 * with bodyEffectList and the view model scope, giving pagedBodyEffects.
 */
package com.prilanor.android.module.graphic.effect.figure;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prilanor.android.module.graphic.effect.data.FigureHeadRepository;
import com.prilanor.android.module.graphic.effect.entity.BodyEffect;
import com.prilanor.android.view.recycler.list.ItemList;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;
import com.prilanor.android.view.recycler.paging.StoreInKt;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class BodyEffectListViewModel extends ViewModel {
    @NotNull
    public final Flow<PagingData<BodyEffect>> pagedBodyEffects;

    @NotNull
    public final ItemList<BodyEffect> bodyEffectList;

    /**
     * Starts true; nothing in this class reads or changes it.
     */
    public boolean autoLoad = true;

    public BodyEffectListViewModel() {
        this.bodyEffectList = new ItemList<>();
        FigureHeadRepository.Companion repository = FigureHeadRepository.Companion;
        Flow flow = new Pager<>("", PagingConfig.DEFAULT, new FigureHeadRepository.BodyEffectPageLoader(repository, 20)).getFlow();
        this.pagedBodyEffects = StoreInKt.storeIn(new PagingDataFlowMap(flow), bodyEffectList, ViewModelKt.getViewModelScope(this));
    }
}
