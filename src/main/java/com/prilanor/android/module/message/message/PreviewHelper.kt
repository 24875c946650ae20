/*
 * Opens a video-stream preview over a subscription's messages and sends the pages loaded inside
 * that preview back to the message screen. forwardVideoPreview turns the message list into ordered
 * stream entities, finds the current message's index and opens the stream with a
 * PreviewLoadMoreCallback. Each page that callback loads is set on a MutableLiveData held in
 * eventCache, keyed by the identity hash of the component's viewModelStore and observed by
 * nextResult. EventCacheCleaner removes that entry when the component is destroyed.
 */
package com.prilanor.android.module.message.message

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.prilanor.android.app.core.LifecycleListener
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.ListResult
import com.prilanor.android.common.extension.jetpack.JetpackExtensions
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.message.MessageApi
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.videostream.service.VideoStreamService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import java.io.Serializable

object PreviewHelper : Serializable {

    @AutoWired
    @Transient
    private var videoStreamAPI: VideoStreamAPI = VideoStreamService()

    /**
     * Resolved from ServiceLocator on first use only.
     */
    private val messageApi: MessageApi by lazy { ServiceLocator.resolve(MessageApi::class.java, null) }

    /**
     * Holds one LiveData per component store, so pages from a preview reach only the screen that
     * opened it.
     */
    private val eventCache = HashMap<Int, MutableLiveData<ListResult.Loaded<MessageInfo>>>()

    @MainThread
    fun forwardVideoPreview(
        component: ViewComponent,
        currentSid: String,
        currentMessage: MessageInfo,
        messageList: List<MessageInfo>,
        nextResult: (ListResult.Loaded<MessageInfo>) -> Unit,
        scrollAction: ((Int, VideoStreamEntity) -> Unit)? = null
    ) {
        // Throws IllegalArgumentException when the current message is missing from the ordered
        // list or the list is empty.
        val (index, videoList) = getVideoStreamList(currentMessage, messageList)
        val subscriber = requireNotNull(currentMessage.subscribeInfo) {
            "缺少订阅号信息"
        }
        //预览视频流
        videoStreamAPI.open(
            component,
            FromType.Subscriber,
            index,
            ArrayList(videoList),
            currentSid,
            getLoadMoreCallback(component, subscriber, nextResult)
        ).then(object : ValueCallback<Pair<Int, VideoStreamEntity>> {
            override fun onComplete(result: Pair<Int, VideoStreamEntity>?) {
                // A null result is ignored; otherwise scrollAction gets the index and entity
                // reported back by the stream.
                result?.apply { scrollAction?.invoke(first, second) }
            }
        })
    }

    private fun getVideoStreamList(
        current: MessageInfo,
        messageList: List<MessageInfo>
    ): Pair<Int, List<VideoStreamEntity>> {
        // The index is counted in this stream order, not in messageList order, so a message at
        // position 3 of messageList may end up at index 0.
        val orderList = VideoStreamMapper.orderForStream(messageList)
        var index = -1
        val videoStreamList = ArrayList<VideoStreamEntity>()
        orderList.forEachIndexed { i, info ->
            if (info.id == current.id) {
                index = i
            }
            videoStreamList.add(VideoStreamMapper.toVideoStream(info))
        }
        require(index != -1) { "当前视频流不存在" }
        require(videoStreamList.isNotEmpty()) { "视频流集合为空" }
        return index to videoStreamList
    }

    @MainThread
    private fun getLoadMoreCallback(
        component: ViewComponent,
        subscribeInfo: MessageSubscribeInfo,
        nextResult: (ListResult.Loaded<MessageInfo>) -> Unit
    ): VideoStreamAPI.LoadCallback {
        val storeId = getStoreId(component)
        // Only the first call for a store creates the LiveData and observer. Later calls reuse it
        // without observing again, so the nextResult from the first call keeps receiving pages.
        if (null == eventCache[storeId]) {
            val liveData = MutableLiveData<ListResult.Loaded<MessageInfo>>().apply {
                eventCache[storeId] = this
            }
            component.addLifecycleListener(EventCacheCleaner(storeId))
            JetpackExtensions.observe(liveData, component, Observer { nextResult(it) })
        }
        return PreviewLoadMoreCallback(storeId, subscribeInfo)
    }

    private fun getStoreId(component: ViewComponent): Int =
        System.identityHashCode(component.viewModelStore)

    class PreviewLoadMoreCallback(
        private val storeId: Int,
        private val subscribeInfo: MessageSubscribeInfo
    ) : VideoStreamAPI.LoadCallback {

        private val subscribeId =
            requireNotNull(subscribeInfo.id) { "订阅信息缺少订阅Id" }

        // Reports true to the stream API for every page.
        override fun isReverseOrder(): Boolean = true

        override suspend fun loadVideos(
            sid: String,
            pageSize: Int
        ): Pair<String, Collection<VideoStreamEntity>> {
            // Each page is reversed before anything else reads it.
            val messageList = messageApi.getMessageList(subscribeId, sid, pageSize).run {
                copy(messages = messages?.reversed())
            }
            // Each loaded message carries the subscription info, which forwardVideoPreview
            // requires when it is called with one of them later.
            messageList.messages?.forEach {
                it.subscribeInfo = subscribeInfo
            }
            // The whole reversed page is posted before ordering for the stream; a null sid becomes
            // an empty string.
            postLoadMoreEvent(messageList.sid, messageList.messages)
            val videoList =
                messageList.messages?.let { VideoStreamMapper.orderForStream(it).map(VideoStreamMapper::toVideoStream) }?.toMutableList()
            // A page without videos still returns the server's sid, so paging continues past it;
            // an empty sid signals that there is nothing more to load.
            if (videoList.isNullOrEmpty()) {
                return (messageList.sid ?: "") to ArrayList()
            }
            return (messageList.sid ?: "") to videoList
        }

        override fun removeVideo(id: String, action: (Boolean) -> Unit) {
            // Removal is never done here; the action always receives false.
            action(false)
        }

        private suspend fun postLoadMoreEvent(sid: String?, messages: List<MessageInfo>?) {
            // LiveData.value must be set on the main thread; immediate skips a redispatch when the
            // coroutine is already there.
            withContext(Dispatchers.Main.immediate) {
                // Once the cleaner has removed the entry, nothing is posted. Pages are sent with
                // refresh set to false.
                eventCache[storeId]?.value =
                    ListResult.Loaded(false, sid ?: "", messages ?: listOf(), null)
            }
        }
    }

    private class EventCacheCleaner internal constructor(private val storeId: Int) :
        LifecycleListener() {
        override fun onDestroy(isFinishing: Boolean) {
            eventCache.remove(storeId)
        }
    }
}
