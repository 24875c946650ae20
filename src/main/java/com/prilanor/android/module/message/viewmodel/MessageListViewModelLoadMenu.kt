/*
 * Emits up to the first three menu entries for the state's subscription into a LiveData builder
 * scope. Any thrown error, including an empty sid, is turned into no emission.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.LiveDataScope
import com.prilanor.android.module.message.model.SubscribeMenu
import shared.core.app.module.message.viewmodel.MessageListState

internal suspend fun LiveDataScope<List<SubscribeMenu>>.loadMenu(state: MessageListState) {
    try {
        require(state.sid.isNotEmpty()) { "订阅号Id不能为空" }
        val response = state.api.value.getSubscribeMenuList(state.sid)
        response.data.take(3).let {
            Result.success(it)
        }
    } catch (e: Throwable) {
        Result.failure(e)
    }.getOrNull()?.let {
        // An empty list is not emitted, so observers keep their previous value.
        if (it.isNotEmpty()) {
            emit(it)
        }
    }

}
