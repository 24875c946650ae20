/*
 * Loads a page of 15 messages for the state's subscription, reverses their order and attaches
 * subscription info to each message. On an inline refresh it first binds the subscription info and
 * marks which messages show their creation time. It then wraps the result, advances the
 * paginator's cursor and publishes the page, and the paired handler reports non-cancellation
 * failures as page errors.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.httpcommon.plank.response.SidListResult
import lib.util.ext.bindSubscribeInfo
import lib.util.ext.toPagedResult
import shared.core.app.common.paging.PagedLoadResult
import shared.core.app.common.paging.pager.Paginator
import shared.core.app.module.message.viewmodel.MessageListState
import java.util.concurrent.CancellationException

internal suspend fun loadMessages(
    result: MutableLiveData<PagedLoadResult<Any?>>,
    refresh: Boolean,
    refreshInlined: Boolean,
    paginator: Paginator,
    state: MessageListState
) {
    // An empty sid throws IllegalArgumentException before any request is made.
    require(state.sid.isNotEmpty()) { "订阅号Id不能为空" }
    state.api.value.getMessageList(state.sid, state.cursor, 15).let { response ->
        val page = response.copy(messages = response.messages?.reversed()).run {
            if (refreshInlined) {
                subscribeInfo?.also {
                    bindSubscribeInfo(state, state.subscribeInfoData, it)
                }
                // The first message always shows its time; later ones only when far enough from the first.
                var time = 0L
                // With times 1000, 1500 and 9000 and timeGap 5000, the flags come out as true,
                // false (500) and true (8000).
                messages?.forEachIndexed { index, message ->
                    message.createdTimeVisible = if (index == 0) {
                        time = state.timeOf(message)
                        true
                    } else {
                        val timeItem = state.timeOf(message)
                        timeItem - time > state.timeGap
                    }
                }
            }

            // This runs after the binding step, so on an inline refresh each message gets the
            // value as it stands after that call.
            messages?.forEach {
                it.subscribeInfo = state.subscribeInfoData.value
            }

            // A null sid or message list is replaced with an empty default.
            sid.orEmpty() to messages.orEmpty()
        }

        SidListResult(page.first, page.second, null).let {
            it
                .toPagedResult(refresh)
                .run {
                    paginator.updateCursor(cursor)
                    result.value = this
                }
        }
    }
}

internal fun messageLoadErrorHandler(result: MutableLiveData<PagedLoadResult<Any?>>, refresh: Boolean): (Throwable?) -> Unit = { e ->
    if (e != null && e !is CancellationException) {
        result.value = PagedLoadResult.PageError(refresh, e)
    }
}
