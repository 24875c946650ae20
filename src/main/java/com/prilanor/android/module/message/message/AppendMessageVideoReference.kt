/*
 * Handles an AppendVideo preview event by keeping only its MessageInfo entries and handing them,
 * with the event's sid, to the view model's paging helper for appending to messageItems through
 * the pager.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.api.videostream.PreviewEvent
import com.prilanor.android.module.message.model.MessageInfo

class AppendMessageVideoReference(
    private val viewModel: SubscribeMessageViewModel
) {
    suspend operator fun invoke(value: PreviewEvent.AppendVideo) {
        // Attach the current subscribe info to every appended message
        val videoList = value.data.filterIsInstance<MessageInfo>().map {
            // copy leaves the event's own objects unchanged, and subscribeInfo.value is read again
            // for each message.
            it.copy(subscribeInfo = viewModel.subscribeInfo.value)
        }
        viewModel.pagingSyncHelper.append(value.sid, videoList, viewModel.messageItems, viewModel.pager)
    }
}
