package com.prilanor.android.module.message.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.data.MessageRepository
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.model.SubscribeMenu
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Holds the paged message list, filter state, menus and subscription info for one subscription.
 */
class SubscribeMessageViewModel(
    subscribeInfo: SubscribeInfo?,
    val repository: MessageRepository = MessageRepository,
) : ViewModel() {

    val messageItems = ItemList<MessageInfo>()

    val pagingSyncHelper = PagingSyncHelper()

    val filterState = MessageFilterState()

    // Menus start as null until loaded, so collectors of menus must handle a null list.
    val menusState = MutableStateFlow<List<SubscribeMenu>?>(null)

    // Seeded from subscribeInfo so the screen has id, name, logo and type before any loading.
    val subscribeInfoState = MutableStateFlow(
        MessageSubscribeInfo(subscribeInfo?.id, subscribeInfo?.logoUrl, subscribeInfo?.name, isSubscribe = true, type = subscribeInfo?.type)
    )

    val menus: StateFlow<List<SubscribeMenu>?> = menusState.asStateFlow()

    val subscribeInfo: StateFlow<MessageSubscribeInfo> = subscribeInfoState.asStateFlow()

    // The empty string is the initial page key for the first load.
    val pager = Pager("", PagingConfig.DEFAULT, MessagePagerLoader<String, MessageInfo>(this))

    // Paging results are stored into messageItems, which therefore reflects the loaded pages.
    val messages: Flow<PagingData<MessageInfo>>

    init {
        // Started before the pager's data is stored, in the view model scope, so it is cancelled
        // when the view model is cleared.
        viewModelScope.launchScope(NonClientToast) { loadSubscribeMenus() }
        // A new message of this subscription loads the list again, for as long as the view model
        // scope lives.
        MessageService.messageNoticeEvent
            .filter { it.subscribeId == getSubscribeId() }
            .onEach { pager.refresh() }
            .launchIn(viewModelScope)
        messages = pager.data.storeIn(messageItems, viewModelScope)
    }

    fun loadMore() = pager.loadMore()

    // Returns an empty string rather than null when the subscription has no id.
    fun getSubscribeId(): String = subscribeInfo.value.id ?: ""
}
