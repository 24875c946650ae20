/*
 * Keeps the subscription detail screen's state in a StateFlow and replaces it with the state the
 * reducer returns for each step. Loading starts once, at construction, in viewModelScope. The
 * three suspend actions run in the caller's coroutine. If the reducer throws, the assignment is
 * skipped and the previous state stays in place.
 */
package com.prilanor.android.module.message.subscribe.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.message.MessageService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SubscribeDetailViewModel(subscribeId: String) : ViewModel() {

    val reducer = SubscribeDetailReducer()
    val state = MutableStateFlow(SubscribeDetailState(subscribeId = subscribeId))

    val stateFlow = state.asStateFlow()

    init {
        viewModelScope.launchScope {
            // Runs asynchronously, so the screen first shows the initial state, which holds only
            // subscribeId.
            state.value = reducer.loadDetail(state.value)
        }
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    suspend fun addSubscribeChannel() {
        state.value = reducer.addSubscribeChannel(state.value)
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    suspend fun subscribeAudit(subscribeId: String) {
        state.value = reducer.subscribeAudit(state.value, subscribeId)
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    suspend fun subscribeFree() {
        // subscription flag before the request, reported along with the result
        val oldSubscribed = state.value.isSubscribed()
        // The success report happens before the new state is published. When the returned source
        // is null, no report is made, but the state is still replaced.
        val newState = reducer.subscribeFree(state.value)
        newState.source?.let {
            MessageService.subscribeSucceed(it, oldSubscribed)
        }
        state.value = newState
    }
}
