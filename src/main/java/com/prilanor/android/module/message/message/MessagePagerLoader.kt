/*
 * Loads pages of MessageInfo for the subscribe message list. Each page asks the view model's
 * repository for 15 messages, keyed by sid, and runs through the view model's paging sync helper.
 * A missing sid becomes an empty key. On a refresh, any returned subscribe info is published to
 * the view model and the messages go through the filter state. Later pages pass through
 * unfiltered.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.common.extension.recycler.loadWithKey
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageListResult
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import kotlinx.coroutines.flow.firstOrNull

class MessagePagerLoader<K : Any, V : Any>(private val viewModel: SubscribeMessageViewModel) : PageLoader<String, MessageInfo> {

    override suspend fun load(params: LoadParams<String>) =
        viewModel.pagingSyncHelper.loadWithKey(params) { page ->
            val pageResult = viewModel.repository.getMessageListResult(page, 15, viewModel.subscribeInfo.value) ?: MessageListResult()
            SidListResult(
                pageResult.sid ?: "",
                pageResult.messages.orEmpty().let { items ->
                    // 刷新的时候才处理订阅信息
                    if (params is LoadParams.Refresh) {
                        pageResult.subscribeInfo?.let {
                            viewModel.subscribeInfoState.value = it
                        }
                        // The list is reversed before filtering and reversed back, so filter is
                        // called from the last message to the first while the page keeps the
                        // server's order.
                        items.reversed().map(viewModel.filterState::filter).reversed().also {
                            if (viewModel.menus.value == null) {
                                viewModel.menus.firstOrNull()
                            }
                        }
                    } else {
                        items
                    }
                },
                null)
        }.toPageResult()
}
