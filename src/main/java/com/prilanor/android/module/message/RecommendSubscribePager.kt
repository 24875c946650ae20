/*
 * Loads recommended-subscription pages for a paging view through the repository's API.
 */
package com.prilanor.android.module.message

import com.prilanor.android.common.extension.recycler.toPagingResult
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageState

class RecommendSubscribePager<K : Any, T : Any>(private val repository: MessageRepository, private val pageSize: Int) : PageLoader {
    /**
     * The key is cast to String? as in the conversation pager, and the page size stays fixed for
     * each instance.
     */
    override suspend fun loadPage(state: PageState) = repository.api.getRecommendSubscribeList(state.key() as String?, pageSize).toPagingResult()
}
