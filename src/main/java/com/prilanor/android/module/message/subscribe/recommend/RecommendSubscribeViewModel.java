/*
 * Holds the paged list of recommended subscriptions as a flow of PagingData, loaded through a page
 * loader backed by SubscribeRepository.Companion.
 */
package com.prilanor.android.module.message.subscribe.recommend;

import androidx.lifecycle.ViewModel;

import com.prilanor.android.module.message.data.SubscribeRepository;
import com.prilanor.android.module.message.data.RecommendSubscribePageLoader;
import com.prilanor.android.module.message.model.SubscribeInfo;
import com.prilanor.android.view.recycler.paging.Pager;
import com.prilanor.android.view.recycler.paging.PagingConfig;
import com.prilanor.android.view.recycler.paging.PagingData;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class RecommendSubscribeViewModel extends ViewModel {
    @NotNull
    public final Flow<PagingData<SubscribeInfo>> pagingFlow;

    public RecommendSubscribeViewModel() {
        // The Pager is built once in the constructor, so the same flow lives as long as the view
        // model, across configuration changes.
        this.pagingFlow = new Pager<>("", PagingConfig.DEFAULT, new RecommendSubscribePageLoader(SubscribeRepository.Companion, 15)).getFlow();
    }
}
