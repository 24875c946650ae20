/*
 * Backs a conversation screen for one subscription: it pages message history from MessageApi,
 * pushes live messages from MessageService.messageNoticeEvent and loads up to three subscription
 * menus. subscribeId must be set before loadData or loadMenu is called, or their blocks throw.
 * History and live messages both pass through updateCreatedTimeVisible, which shares lastCreatedAt
 * to decide which timestamps show. loadMenu records its coroutine job in loadJob, so a refreshing
 * loadData waits for the menu before it returns its page.
 */
package com.prilanor.android.module.message.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import service.ServiceLazy
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.message.MessageApi
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.message.model.SubscribeMenu
import com.prilanor.android.module.message.model.VideoInfo
import timeutil.TimeParser
import viewmodel.PageCursorHolder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class MessageListViewModel : PageCursorHolder<MessageInfo>() {

    private val messageService by ServiceLazy(MessageApi::class.java)
    private var cursorId: String = ""
    /**
     * The gap is 5 * 60 * 1000 = 300000, and a timestamp shows only when the gap is strictly
     * exceeded.
     */
    private val timeGapMillis = 5 * 60 * 1000
    /**
     * This holds the last timestamp that was shown, not the last message seen. It is shared by
     * paged and live messages.
     */
    private var lastCreatedAt = 0L
    private var loadJob: Job? = null
    val subscribeInfo: LiveData<MessageSubscribeInfo> = MutableLiveData()
    val newMessage: LiveData<MessageInfo> = MutableLiveData()
    var subscribeId: String = ""

    init {
        val messageNoticeEvent = MessageService.messageNoticeEvent
        viewModelScope.launch {
            messageNoticeEvent.collect {
                val messageInfo = it.messageInfo
                // Events for other subscriptions, or events without a message, are dropped. The
                // event data is copied into a fresh MessageInfo so the current subscribeInfo can
                // be attached to it.
                if (it.subscribeId == subscribeId && messageInfo != null) {
                    val info = MessageInfo(
                        id = messageInfo.id,
                        type = messageInfo.type,
                        content = messageInfo.content,
                        videoInfo = messageInfo.videoInfo?.let { video ->
                            VideoInfo(
                                title = video.title,
                                fileUrl = video.fileUrl,
                                videoCoverUrl = video.videoCoverUrl,
                                width = video.width,
                                height = video.height,
                                duration = video.duration,
                            )
                        },
                        imageUrl = messageInfo.imageUrl,
                        createdAt = messageInfo.createdAt,
                    )
                    info.subscribeInfo = subscribeInfo.value
                    updateCreatedTimeVisible(info)
                    newMessage.emit(info)
                }
            }
        }
    }

    private fun updateCreatedTimeVisible(info: MessageInfo) {
        val current = info.createdAt?.takeIf {
            it.isNotEmpty()
        }?.let {
            TimeParser.parseTime(it)
        } ?: 0L
        // Example with lastCreatedAt = T: a message at T+200000 is hidden and lastCreatedAt stays
        // T, so a later message at T+350000 shows. A missing or empty createdAt gives 0, which is
        // hidden once any time has been shown.
        if (current - lastCreatedAt > timeGapMillis) {
            lastCreatedAt = current
            info.createdTimeVisible = true
        } else {
            info.createdTimeVisible = false
        }
    }

    override fun setCursorId(cursorId: String) {
        this.cursorId = cursorId
    }

    fun loadData(refresh: Boolean): Any {
        return launchPagedLoad(refresh) {
            if (subscribeId.length <= 0) {
                throw IllegalArgumentException("订阅号Id不能为空")
            }
            // Each page holds 15 messages. The page is reversed before anything else reads it.
            val result = messageService.getMessageList(subscribeId, cursorId, 15).let {
                it.copy(messages = it.messages?.reversed())
            }
            if (refresh) {
                result.subscribeInfo?.let { subscribeInfo.emit(it) }
                // Timestamp flags are worked out only on refresh, in reversed order, so older
                // pages loaded later keep their default flag.
                result.messages?.forEach { updateCreatedTimeVisible(it) }
            }
            result.messages?.forEach { it.subscribeInfo = subscribeInfo.value }
            if (refresh) {
                // 刷新时等待菜单加载完成
                loadJob?.join()
            }
            // A null sid becomes "" and null messages become an empty list.
            SidListResult(result.sid ?: "", result.messages ?: emptyList(), null)
        }
    }

    fun loadMenu(): LiveData<List<SubscribeMenu>> = liveData {
        // Any earlier menu load is cancelled and awaited before this one takes loadJob.
        loadJob?.cancelAndJoin()
        loadJob = coroutineContext.job
        // Failures, such as a blank subscribeId or an API error, are swallowed. The LiveData then
        // emits nothing, and it also emits nothing for an empty menu list.
        runCatching {
            if (subscribeId.length <= 0) {
                throw IllegalArgumentException("订阅号Id不能为空")
            }
            val data = messageService.getSubscribeMenuList(subscribeId).data
            data.take(3) // 最多3个菜单
        }.onSuccess {
            if (it.isNotEmpty()) {
                emit(it)
            }
        }
        // This is cleared after the load so that a later refresh does not wait on a finished job.
        loadJob = null
    }
}
