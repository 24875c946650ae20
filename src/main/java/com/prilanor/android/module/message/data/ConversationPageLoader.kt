/*
 * Fetches one page of conversations for a paging view, using the page key as the API cursor.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class ConversationPageLoader<K,T>(private val repository: MessageRepository, private val pageSize: Int) :
    PageLoader<K,T> {

    override suspend fun load(params: LoadParams<K>): PageResult<K, T> {
        // The key must be a String, or the cast throws ClassCastException. The page size stays
        // fixed for the life of the loader.
        return repository.messageApi.getConversationList(params.getKey() as String, pageSize).toPageResult()
    }
}
