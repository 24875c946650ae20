/*
 * Opens a video stream preview for subscription messages and feeds later pages back to the caller.
 * forwardVideoPreview filters the given messages down to video entries, finds the current one's
 * position, and passes the list plus a PreviewLoadMoreCallback to videoStreamAPI.open. When more
 * videos are requested, loadVideos fetches a page through messageApi, reverses it, posts it into
 * the MutableLiveData stored in eventCache under the component's storeId, and returns only the
 * video entries with the next sid. The cache entry is created, observed and paired with an
 * EventCacheRemover once per storeId, so calls for the same component share one LiveData.
 */
package com.prilanor.android.module.message.conversation

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.PagedLoadResult
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoAction
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.message.MessageApi
import com.prilanor.android.module.message.model.MessageInfo

import converter.toVideoStreamEntity
import observer.LiveDataBinder
import services.ServiceProvider

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PreviewHelper : Serializable {

    @Transient
    @AutoWired
    private lateinit var videoStreamAPI: VideoStreamAPI

    internal val eventCache =
        HashMap<Int, MutableLiveData<PagedLoadResult.PagedResultWrapper<MessageInfo>>>()

    /**
     * Resolved on first access, which happens when loadVideos fetches its first page.
     */
    private val messageApi: MessageApi by lazy { ServiceProvider.get(MessageApi::class.java, null) }

    @MainThread
    private fun getLoadMoreCallback(
        component: ViewComponent,
        subscribeId: String,
        nextResult: (PagedLoadResult.PagedResultWrapper<MessageInfo>) -> Unit
    ): VideoStreamAPI.LoadCallback {
        // 使用当前组件id作为storeId
        val storeId = getStoreId(component)
        var liveData = eventCache[storeId]
        // Only the first call for a storeId creates the LiveData, registers the EventCacheRemover
        // and observes it with that call's nextResult; later calls for the same component reuse
        // the entry and attach no new observer.
        if (null == liveData) {
            liveData = MutableLiveData<PagedLoadResult.PagedResultWrapper<MessageInfo>>()
            eventCache[storeId] = liveData
            component.addCallback(EventCacheRemover(storeId))
            LiveDataBinder.observe(liveData, component) {
                nextResult.invoke(it)
            }
        }

        // The callback holds only the storeId, not the LiveData, and looks the entry up each time
        // it posts.
        return PreviewLoadMoreCallback(storeId, subscribeId)
    }

    private fun getStoreId(component: ViewComponent): Int {
        // Uses the identity hash of the ViewModelStore instance, so the key does not depend on
        // equals and differs for each store instance.
        return System.identityHashCode(component.viewModelStore)
    }

    private fun getVideoStreamList(
        current: MessageInfo,
        messages: List<MessageInfo>
    ): Pair<Int, List<VideoStreamEntity>> {
        // Stays -1 if current is not found; if several video messages share current.id, the last
        // match wins. Example: [text, video A, video B] with current B filters to [A, B], giving
        // index 1.
        var index = -1
        val list =
            messages.filter { it.type == "video" && null != it.videoInfo }
                .also { infos ->
                    infos.forEachIndexed { i, message ->
                        if (message.id == current.id) {
                            index = i
                        }
                    }
                }
                .map { toVideoStreamEntity(it) }
        // The index refers to the filtered video list, which is the list that open receives.
        if (index == -1) {
            throw IllegalArgumentException("当前视频流不存在".toString())
        }
        if (list.isEmpty()) {
            throw IllegalArgumentException("视频流集合为空".toString())
        }

        return Pair(index, list)
    }

    /**
     * 打开视频流预览
     * @param component 当前视图组件
     * @param subscribeId 订阅号id
     * @param currentSid 预览的视频流的id
     * @param currentMessage 预览的视频流
     * @param messageList 初始可预览视频集合
     * @param nextResult 刷新后，视频流集合
     * @param scrollAction 定位回调，参数为Pair(index, entity)
     */
    @MainThread
    fun forwardVideoPreview(
        component: ViewComponent,
        subscribeId: String,
        currentSid: String,
        currentMessage: MessageInfo,
        messageList: List<MessageInfo>,
        nextResult: (PagedLoadResult.PagedResultWrapper<MessageInfo>) -> Unit,
        scrollAction: ((index: Int, entity: VideoStreamEntity) -> Unit)? = null
    ) {
        // Throws IllegalArgumentException before open is called when currentMessage is not among
        // the video messages.
        val (index, list) = getVideoStreamList(currentMessage, messageList)
        videoStreamAPI
            .open(
            component = component,
            type = FromType.Subscriber,
            index = index,
            list = ArrayList(list),
            sortId = currentSid,
            loadCallback = getLoadMoreCallback(component, subscribeId, nextResult)
        )
            .then {
                // scrollAction runs only when open yields a non-null Pair, taking its first and
                // second as index and entity.
                if (null != it) {
                    scrollAction?.invoke(it.first, it.second)

                }

            }
    }

    class PreviewLoadMoreCallback(
        private val storeId: Int,
        private val subscribeId: String
    ) : VideoStreamAPI.LoadCallback {

        /**
         * Dispatchers.Main.immediate runs the block inline when already on the main thread, and
         * LiveData.value must be set on the main thread.
         */
        private suspend fun postLoadMoreEvent(sid: String?, messages: List<MessageInfo>?) =
            withContext(Dispatchers.Main.immediate) {
                // If EventCacheRemover has already removed the entry, the safe call drops the page
                // silently.
                eventCache[storeId]?.value =
                    PagedLoadResult.PagedResultWrapper(
                        false,
                        sid ?: "",
                        messages ?: emptyList(),
                        null
                    )
            }

        override fun recordVideoAction(id: String, action: VideoAction, isLast: Boolean) {

        }

        override suspend fun loadVideos(
            sid: String,
            pageSize: Int
        ): Pair<String, Collection<VideoStreamEntity>> {
            // Reversed once here, so both the posted event and the returned videos use the
            // reversed order.
            val result = messageApi.getMessageList(subscribeId, sid, pageSize)
                .let { result ->
                    result.copy(messages = result.messages?.reversed())
                }
            // Posted before filtering, so observers get every message of the page, including
            // non-video ones.
            postLoadMoreEvent(result.sid, result.messages)

            val videos = result.messages?.toVideoStreamList()
            // An empty page returns an empty sid; a page without videos keeps the sid so older
            // pages can still be loaded.
            if (videos.isNullOrEmpty()) return Pair(
                if (result.messages.isNullOrEmpty()) "" else result.sid ?: "",
                ArrayList()
            )

            return Pair(
                first = result.sid ?: "",
                second = videos
            )
        }

        /**
         * Applies the same video filter as getVideoStreamList, so loaded pages and the initial
         * list contain the same kind of entries.
         */
        private fun List<MessageInfo>.toVideoStreamList(): Collection<VideoStreamEntity> {
            return this
                .filter { message ->
                    message.type == "video" && null != message.videoInfo
                }
                .map {
                    toVideoStreamEntity(it)
                }
                .toMutableList()
        }

        override fun selectVideo(index: Int, entity: VideoStreamEntity) {

        }

        override fun removeVideo(id: String, action: (Boolean) -> Unit) {
            // Always reports false, and no video is removed here.
            action.invoke(false)
        }

        override fun isReverseOrder(): Boolean = true
    }
}
