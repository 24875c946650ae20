/*
 * Keeps the conversation list and loads it page by page from the message API by cursor, storing
 * each loaded page into `items`. Four `MessageService` event streams are collected in
 * `viewModelScope`, so they stop when the ViewModel is cleared. New-message notices and successful
 * subscriptions reload the whole list through `pager.refresh()`. Read and do-not-disturb events
 * instead patch the first matching conversation in place through `items.applyUpdate`.
 */
package com.prilanor.android.module.message.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.data.MessageApi
import com.prilanor.android.module.message.model.ConversationInfo
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class ConversationListViewModel: ViewModel() {
    private val scope: CoroutineScope = viewModelScope
    private val messageApi by ServiceLazy(MessageApi::class.java)

    /** The conversations the list shows; kept here so they outlive the view. */
    val items = ItemList<ConversationInfo>()

    /**
     * Each load passes the requested page's key as the cursor; `requireNotNull` makes a null API
     * response throw instead of producing an empty page.
     */
    val pager: Pager<String, ConversationInfo> = Pager("", PagingConfig.DEFAULT) {
        val cursor = it.key
        // cursor-based paging, 15 conversations per page
        requireNotNull(messageApi.getConversationList(cursor, 15)).toPageResult()
    }

    /**
     * Binds the pager's data flow to `items` within the ViewModel scope, so the list contents
     * persist across view recreation.
     */
    val pagingData: Flow<PagingData<ConversationInfo>> = pager.data.storeIn(items, scope)

    init {
        scope.launch {
            MessageService.messageNoticeEvent.collect {
                pager.refresh()
            }
        }

        scope.launch {
            // Only the first conversation whose `subscribeId` matches gets its unread count set to
            // 0; `return@collect` ends handling of this one event, not the collector. Example: if
            // rows 2 and 5 share the id, only row 2 changes.
            MessageService.messageReadEvent.collect { readEvent ->
                items.items.forEachIndexed { index, conversationInfo ->
                    val newItem = if (conversationInfo.subscribeId == readEvent.subscribeId) {
                        conversationInfo.copy(unReadMessageCount = 0)
                    } else null
                    newItem?.let {
                        items.applyUpdate(ListUpdate.SetItem(index, newItem))
                        return@collect
                    }
                }
            }
        }

        scope.launch {
            // Same first-match rule as read events, but copies the event's `disturbSwitch` value
            // onto the row.
            MessageService.messageDisturbEvent.collect { disturbEvent ->
                items.items.forEachIndexed { index, conversationInfo ->
                    val newItem = if (conversationInfo.subscribeId == disturbEvent.subscribeId) {
                        conversationInfo.copy(disturbSwitch = disturbEvent.disturbSwitch)
                    } else null
                    newItem?.let {
                        items.applyUpdate(ListUpdate.SetItem(index, newItem))
                        return@collect
                    }
                }
            }
        }

        scope.launch {
            // A successful subscription can change which conversations exist, so the list is
            // reloaded from the first page.
            MessageService.subscribeSucceedEvent.collect {
                pager.refresh()
            }
        }
    }
}
