/*
 * Fetches one page of 15 conversations from the state's API, converts it into a paged result,
 * advances the paginator's cursor from it and publishes it to the LiveData. The paired handler
 * turns a failure of that load into a page error on the same LiveData.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.MutableLiveData
import lib.util.ext.toPagedResult
import shared.core.app.common.paging.PagedLoadResult
import shared.core.app.common.paging.pager.Paginator
import shared.core.app.module.message.viewmodel.ConversationListState
import java.util.concurrent.CancellationException

internal suspend fun loadConversations(
    result: MutableLiveData<PagedLoadResult<Any?>>,
    refresh: Boolean,
    paginator: Paginator,
    state: ConversationListState
) {
    state.api.value.getConversationList(state.sid, 15).toPagedResult(refresh).run {
        // The cursor moves before the value is set, so anything reacting to the new page already
        // sees the next cursor.
        paginator.updateCursor(cursor)
        result.value = this
    }
}

internal fun conversationLoadErrorHandler(result: MutableLiveData<PagedLoadResult<Any?>>, refresh: Boolean): (Throwable?) -> Unit = { e ->
    if (e != null && e !is CancellationException) {
        result.value = PagedLoadResult.PageError(refresh, e)
    }
}
