/*
 * Pages head effects, typed as FaceEffect, from FigureHeadRepository.Companion through
 * FigureHeadRepository.HeadEffectPageLoader, 20 per page, starting from an empty-string key with
 * the default config. The pager's flow is mapped by HeadEffectFlowMap and then handed to storeIn
 * with headEffectList and the view model scope, giving pagedHeadEffects.
 */
package com.prilanor.android.module.graphic.effect.figure;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prilanor.android.module.graphic.effect.data.FigureHeadRepository;
import com.prilanor.android.module.graphic.effect.entity.FaceEffect;
import com.prilanor.android.view.recycler.list.ItemList;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;
import com.prilanor.android.view.recycler.paging.StoreInKt;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class HeadEffectListViewModel extends ViewModel {
    @NotNull
    public final Flow<PagingData<FaceEffect>> pagedHeadEffects;

    @NotNull
    public final ItemList<FaceEffect> headEffectList;

    /**
     * Starts true; nothing in this class reads or changes it.
     */
    public boolean autoLoad = true;

    public HeadEffectListViewModel() {
        this.headEffectList = new ItemList<>();
        FigureHeadRepository.Companion repository = FigureHeadRepository.Companion;
        Flow flow = new Pager<>("", PagingConfig.DEFAULT, new FigureHeadRepository.HeadEffectPageLoader(repository, 20)).getFlow();
        this.pagedHeadEffects = StoreInKt.storeIn(new HeadEffectFlowMap(flow), headEffectList, ViewModelKt.getViewModelScope(this));
    }
}
