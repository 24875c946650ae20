/*
 * Opens the video stream viewer from a message list and feeds later message pages back to the
 * caller. forwardVideoPreview keeps only video messages, finds the tapped message's position among
 * them, and hands the entities plus a load-more callback to videoStreamAPI.open. Each page the
 * viewer requests through PreviewLoadMoreCallback comes from messageApi. The whole page is posted
 * on the main thread into the screen's MutableLiveData in eventCache, and only its video entities
 * go back to the viewer. The LiveData for a store id is created and observed once, on the first
 * open for that screen, and EventCacheRemover deletes it on destruction.
 */
package com.prilanor.android.module.message

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.message.model.MessageInfo

import common.util.ext.observeEvent
import common.util.ext.toVideoStreamEntity

import framework.base.app.data.api.ApiProvider
import framework.base.app.data.paging.PagedLoadResult
import framework.base.app.remote.message.MessageApi

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PreviewHelper : Serializable {

    internal val eventCache: HashMap<Int, MutableLiveData<PagedLoadResult.PageData<MessageInfo>>> = HashMap()

    @AutoWired
    private lateinit var videoStreamAPI: VideoStreamAPI

    /**
     * Built on first use, so ApiProvider is not called until a preview is opened or a page is
     * loaded.
     */
    private val messageApi: MessageApi by lazy {
        ApiProvider.create<MessageApi>(
            MessageApi::class.java,
            null
        )
    }

    class PreviewLoadMoreCallback(
        private val storeId: Int,
        private val subscribeId: String,
    ) : VideoStreamAPI.LoadCallback {

        /**
         * Returns the next sid, or an empty string when it is null, together with only the video
         * entities. For example, a page of 10 messages holding 3 videos posts all 10 and returns 3
         * entities.
         */
        override suspend fun loadVideos(
            sid: String,
            pageSize: Int
        ): Pair<String, Collection<VideoStreamEntity>> {
            // Both the next sid and the message list may be null, and the code below handles each
            // case.
            val (nextSid, messageList) = messageApi.getMessageList(subscribeId, sid, pageSize)

            // 请求成功之后回调
            postLoadMoreEvent(nextSid, messageList)

            // 视频消息集合
            val videoStreamList = messageList?.toVideoStreamList()
            // An empty video page still returns the server's next sid, so paging continues past
            // pages without videos.
            return if (videoStreamList.isNullOrEmpty()) {
                (nextSid ?: "") to arrayListOf()
            } else {
                (nextSid ?: "") to videoStreamList
            }
        }

        /**
         * Removal is not supported here, so the action always receives false.
         */
        override fun removeVideo(id: String, action: (Boolean) -> Unit) {
            action.invoke(false)
        }

        private suspend fun postLoadMoreEvent(
            nextSid: String?,
            messageInfos: List<MessageInfo>?
        ) {
            // LiveData.value must be set on the main thread. immediate runs inline when the code
            // is already there and dispatches otherwise.
            withContext(Dispatchers.Main.immediate) {
                // 写到事件中
                eventCache[storeId]?.let {
                    // If the entry was removed on destruction, the page is skipped without an
                    // error.
                    it.value = PagedLoadResult.PageData(
                        false,
                        nextSid.orEmpty(),
                        messageInfos ?: emptyList(),
                        null
                    )
                }
            }
        }

        private fun List<MessageInfo>.toVideoStreamList(): MutableCollection<VideoStreamEntity> {
            // The filter matches getVideoStreamList, which guarantees videoInfo is non-null for
            // the !! below.
            return filter { it.type == "video" && it.videoInfo != null }
                .map { it.videoInfo!!.toVideoStreamEntity() }
                .toMutableList()
        }
    }

    @MainThread
    fun forwardVideoPreview(
        component: ViewComponent,
        subscribeId: String,
        currentSid: String,
        currentMessage: MessageInfo,
        messageList: List<MessageInfo>,
        nextResult: (PagedLoadResult.PageData<MessageInfo>) -> Unit
    ) {
        // 所有视频消息产生的实体集合
        val (index, streamList) = getVideoStreamList(
            currentMessage,
            messageList
        )
        // The index refers to positions in this copied list.
        videoStreamAPI.open(
            component,
            FromType.Subscriber,
            index,
            ArrayList(streamList),
            currentSid,
            getLoadMoreCallback(
                component,
                subscribeId,
                nextResult
            )
        )
    }

    /**
     * Only video messages are counted. For example, [text, video A, text, video B] with B tapped
     * gives index 1 and two entities.
     */
    private fun getVideoStreamList(
        anchorMessage: MessageInfo,
        messageList: List<MessageInfo>
    ): Pair<Int, List<VideoStreamEntity>> {
        // 筛选类型为视频的消息
        val videoList = messageList.filter {
            it.type == "video" && it.videoInfo != null
        }

        var index = -1
        val list = videoList.mapIndexed { i, videoMessage ->
            if (videoMessage.id == anchorMessage.id) {
                // If ids are duplicated, the last matching video wins.
                index = i // 如果是当前观察的视频则记录下来
            }

            videoMessage.videoInfo!!.toVideoStreamEntity()
        }

        // Throws IllegalArgumentException when the anchor is not among the video messages.
        require(index != -1) { "当前视频流不存在" }
        require(list.isNotEmpty()) { "视频流集合为空" }

        return index to list
    }

    @MainThread
    private fun getLoadMoreCallback(
        context: ViewComponent,
        subscribeId: String,
        pagedResult: (PagedLoadResult.PageData<MessageInfo>) -> Unit
    ): VideoStreamAPI.LoadCallback {
        val storeId = context.getStoreId()

        // Runs only once per store id. A later call with a different pagedResult still gets a new
        // callback, but events reach only the first observer.
        if (null == eventCache[storeId]) {
            // 首次调用时初始化存储事件的事件总线，之后复用已缓存的实例
            eventCache[storeId] = MutableLiveData()
            // 页面销毁时移除
            context.addComponentCallback(EventCacheRemover(storeId))
            // 添加事件观察者
            eventCache[storeId]!!.observeEvent(context) {
                pagedResult.invoke(it)
            }
        }
        // Every callback for a store id posts into the same LiveData.
        return PreviewLoadMoreCallback(
            storeId,
            subscribeId
        )
    }
}

private fun ViewComponent.getStoreId(): Int {
    // Uses identity rather than equals, so the id stays the same only while the viewModelStore
    // instance is the same.
    return System.identityHashCode(viewModelStore)
}
