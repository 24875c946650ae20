/*
 * Exposes a paged stream of recommended subscriptions for a list screen, fetched through the
 * message service.
 */
package com.prilanor.android.module.message.subscribe

import androidx.lifecycle.ViewModel
import com.prilanor.android.common.extension.recycler.toPage
import com.prilanor.android.module.message.MessageApi
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.Pager
import kotlinx.coroutines.flow.Flow
import service.ServiceLazy

/**
 * Paging starts from an empty cursor; each request passes the pager's current cursor and a page
 * size, and toPage turns the response into a page.
 */
class SubScribeListViewModelV2 : ViewModel() {

    /**
     * Resolved lazily, on first use inside the page loader.
     */
    private val messageApi by ServiceLazy(MessageApi::class.java)

    /**
     * Recommended subscriptions, loaded 15 per page.
     */
    val pagingFlow: Flow<PagingData<SubscribeInfo>> = Pager<String, SubscribeInfo>(
        initialCursor = ""
    ) { params ->
        messageApi.getRecommendSubscribeList(params.cursor(), 15).toPage()
    }.flow
}
