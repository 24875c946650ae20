package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.updateItem

/**
 * The new message is inserted at index 0, the head of the list.
 */
internal suspend fun MessageListViewModel.onMessageAdded(info: MessageInfo) {
    messageItems.emit(ListUpdate.AddItem(0, info), true)
    val originalCutId = info.originalCutId
    if (originalCutId.isNullOrEmpty()) {
        return
    }
    // Every item whose id matches the new message's originalCutId gets its mixCutId pointed to the
    // new message's id.
    messageItems.collection.forEachIndexed { index, messageInfo ->
        if (messageInfo.id == info.originalCutId)  {
            messageItems.updateItem(index, messageInfo.copy(mixCutId = info.id))
        }
    }
}
