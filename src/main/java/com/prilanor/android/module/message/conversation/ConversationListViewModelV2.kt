package com.prilanor.android.module.message.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.recycler.mapToDesPage
import com.prilanor.android.module.message.MessageApi
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.model.ConversationInfo
import com.prilanor.android.view.recycler.list.ListStateChange
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.PagingMode
import com.prilanor.android.view.recycler.paging.cacheIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import service.ServiceLazy

internal class ConversationListViewModelV2: ViewModel() {
    private val scope: CoroutineScope = viewModelScope
    private val messageApi by ServiceLazy(MessageApi::class.java)

    val pager: Pager<String, ConversationInfo> = Pager("", PagingMode.DES) {
        val cursor = loadKey
        // cursor-based paging, 15 conversations per page
        messageApi.getConversationList(cursor, 15).mapToDesPage()
    }

    val pagingData: Flow<PagingData<ConversationInfo>> = pager.pagingData.cacheIn(scope)

    init {
        scope.launch {
            MessageService.messageNoticeEvent.collect {
                pager.refresh()
            }
        }

        scope.launch {
            MessageService.messageReadEvent.collect { readEvent ->
                pager.currentList.forEachIndexed { index, conversationInfo ->
                    val newItem = if (conversationInfo.subscribeId == readEvent.subscribeId) {
                        conversationInfo.copy(unreadCount = 0)
                    } else null
                    newItem?.let {
                        pager.update(ListStateChange.Update(index, newItem))
                        return@collect
                    }
                }
            }
        }

        scope.launch {
            MessageService.messageDisturbEvent.collect { disturbEvent ->
                pager.currentList.forEachIndexed { index, conversationInfo ->
                    val newItem = if (conversationInfo.subscribeId == disturbEvent.subscribeId) {
                        conversationInfo.copy(disturbSwitch = disturbEvent.disturbSwitch)
                    } else null
                    newItem?.let {
                        pager.update(ListStateChange.Update(index, newItem))
                        return@collect
                    }
                }
            }
        }

        scope.launch {
            MessageService.subscribeSucceedEvent.collect {
                pager.refresh()
            }
        }
    }
}
