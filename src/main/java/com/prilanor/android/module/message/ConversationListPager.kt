/*
 * Loads conversation-list pages for a paging view through the repository's API.
 */
package com.prilanor.android.module.message

import com.prilanor.android.common.extension.recycler.toPagingResult
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageState

class ConversationListPager<K : Any, T : Any>(private val repository: MessageRepository, private val pageSize: Int) : PageLoader {
    /**
     * The key is cast to String?, so a null key passes through as null, while a non-String key
     * throws a ClassCastException.
     */
    override suspend fun loadPage(state: PageState) = repository.api.getConversationList(state.key() as String?, pageSize).toPagingResult()
}
