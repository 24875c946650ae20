/*
 * Connects a list screen to a video stream viewer and routes the viewer's callbacks back to that
 * screen as events. A map holds one shared flow per lifecycle owner, and previewEvent creates or
 * returns it. open and openWithShared pass the video list and a VideoStreamReceiver to
 * videoStreamAPI, and the receiver turns page loads and user actions into events on the owner's
 * flow. previewEvent should run before opening, because sends find no flow otherwise and are
 * dropped. The RecyclerView helpers find the view for the return transition and scroll the current
 * item into view.
 */
package com.prilanor.android.module.api.videostream

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.videostream.service.VideoStreamService
import com.prilanor.android.view.recycler.itemvisible.ItemVisibilityUtils
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

object VideoStreamCompat : Serializable {
    /**
     * Keyed by the hash code of the owner's Lifecycle. An entry exists from the first previewEvent
     * for that owner until the lifecycle reaches DESTROYED.
     */
    private val eventCache = HashMap<Int, MutableSharedFlow<VideoStreamEvent>>()

    @SuppressLint("ParcelCreator")
    class VideoStreamReceiver<T : Any>(
        private val eventId: Int,
        private val fetcher: VideoStreamRepository<T>
    ) : VideoStreamAPI.LoadCallback {
        @MainThread
        private fun sendEvent(event: VideoStreamEvent) {
            assertMainThread()
            // tryEmit does not suspend, given the unbounded extra buffer. With no active collector
            // the event is not kept, since the flow has no replay.
            eventCache[eventId]?.tryEmit(event)
        }

        override fun isReverseOrder(): Boolean {
            return fetcher.isReverseOrder()
        }

        override suspend fun loadVideos(
            sid: String,
            pageSize: Int
        ): Pair<String, Collection<VideoStreamEntity>> {
            // The raw page is reported first with its own cursor, then converted. For example, a
            // page ("c2", [a, b]) emits AppendVideo("c2", [a, b]) and returns resolveKey("c2", [a,
            // b]) paired with the entities of a and b.
            val (cursor, rawList) = fetcher.loadPage(sid, pageSize)
            sendEvent(VideoStreamEvent.AppendVideo(cursor, rawList))
            return fetcher.resolveKey(cursor, rawList) to fetcher.toEntities(rawList).toMutableList()
        }

        override fun recordVideoAction(videoId: String, action: VideoAction, extraFlag: Boolean) {
            val event = when (action) {
                VideoAction.EDIT -> VideoStreamEvent.EditComplete(videoId)
                VideoAction.PUBLISH -> VideoStreamEvent.PublishComplete(videoId)
                VideoAction.DOWNLOAD -> VideoStreamEvent.DownLoadComplete(videoId)
            }
            sendEvent(event)
        }

        override fun removeVideo(id: String, action: (Boolean) -> Unit) {
            // The result callback travels inside the event, and whoever collects it decides when
            // to call it with success or failure.
            val event = VideoStreamEvent.DeleteVideo(id, action)
            sendEvent(event)
        }

        override fun selectVideo(position: Int, entity: VideoStreamEntity) {
            sendEvent(VideoStreamEvent.SelectVideo(entity.id, position))
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
    }


    @MainThread
    fun previewEvent(owner: LifecycleOwner): Flow<VideoStreamEvent> {
        assertMainThread()
        val eventId = getEventId(owner)
        val event = eventCache[eventId]
        // Only the first call for an owner creates a flow and registers an observer. Later calls
        // return the same flow, so each entry has one observer.
        return if (event == null) {
            val newEvent = MutableSharedFlow<VideoStreamEvent>(
                extraBufferCapacity = Int.MAX_VALUE
            )
            eventCache[eventId] = newEvent
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    // Every event before DESTROYED is ignored. At DESTROYED the observer removes
                    // itself and drops the map entry.
                    if (source.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        return
                    }
                    source.lifecycle.removeObserver(this)
                    eventCache.remove(eventId)
                }
            })
            newEvent
        } else {
            event
        }
    }

    @MainThread
    fun <T : Any> openWithShared(
        owner: LifecycleOwner,
        currentSid: String,
        fromType: FromType,
        position: Int,
        videoList: List<VideoStreamEntity>,
        fetcher: VideoStreamRepository<T>,
        enterSharedElement: View,
        exitSharedElement: (Int, VideoStreamEntity) -> View?
    ) {
        assertMainThread()
        // The receiver's id comes from the same getEventId as previewEvent, so its events reach
        // the flow returned for this owner. The list is copied into a new ArrayList.
        videoStreamAPI.openWithShared(
            component = findComponent(owner),
            from = fromType,
            position = position,
            videoList = ArrayList(videoList),
            sid = currentSid,
            enterSharedElement = enterSharedElement,
            exitSharedElement = exitSharedElement,
            loadCallback = VideoStreamReceiver(getEventId(owner), fetcher)
        )
    }

    @MainThread
    fun <T : Any> open(
        owner: LifecycleOwner,
        currentSid: String,
        fromType: FromType,
        position: Int,
        videoList: List<VideoStreamEntity>,
        fetcher: VideoStreamRepository<T>
    ): ComponentFuture<Pair<Int, VideoStreamEntity>> {
        assertMainThread()
        return videoStreamAPI.open(
            component = findComponent(owner),
            from = fromType,
            position = position,
            videoList = ArrayList(videoList),
            sid = currentSid,
            loadCallback = VideoStreamReceiver(getEventId(owner), fetcher)
        )
    }

    /**
     * findScrollPosition maps the viewer's position and entity to an adapter position here. A
     * negative result means the item is absent and yields no view.
     */
    fun RecyclerView.findExitSharedElement(
        exitSharedElement: (RecyclerView.ViewHolder) -> View?,
        findScrollPosition: (Int, VideoStreamEntity) -> Int
    ): (Int, VideoStreamEntity) -> View? {
        return { position, entity ->
            val targetPosition = findScrollPosition(position, entity)
            val itemView = if (targetPosition < 0) {
                null
            } else {
                findViewHolderForAdapterPosition(targetPosition)
            }
            // only use a holder whose layout position matches its adapter position
            if (itemView != null && itemView.layoutPosition == itemView.absoluteAdapterPosition) {
                exitSharedElement(itemView)
            } else {
                null
            }
        }
    }

    /**
     * Scrolls without checking visibility. A negative position does nothing.
     */
    fun RecyclerView.ensureItemViewCompletelyVisible(
        findScrollPosition: () -> Int
    ) {
        val position = findScrollPosition()
        if (position < 0) {
            return
        }
        scrollToPosition(position)
    }

    fun RecyclerView.ensureItemViewCompletelyVisible(
        findScrollPosition: () -> Int,
        appBarScrollToBottom: () -> Unit
    ) {
        val position = findScrollPosition()
        if (position < 0) {
            return
        }
        // Only LinearLayoutManager and StaggeredGridLayoutManager get the completely-visible end.
        // Any other manager gives -1.
        val firstVisible = ItemVisibilityUtils.firstVisiblePosition(this)
        val lastVisible = layoutManager.run {
            if (this == null) return@run -1
            when (this) {
                is LinearLayoutManager -> {
                    findLastCompletelyVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    // With several spans, the largest completely visible position counts. For
                    // example, [4, 7, 5] gives 7.
                    val positions = findLastCompletelyVisibleItemPositions(null)
                    if (positions.isNotEmpty()) {
                        var result = positions[0]
                        for (index in 1..positions.lastIndex) {
                            result = positions[index].coerceAtLeast(result)
                        }
                        result
                    } else {
                        -1
                    }
                }
                else -> -1
            }
        }
        // When lastVisible is -1, no position from 0 up is in the range, so the helper always
        // expands the app bar and scrolls. For example, with firstVisible 3, lastVisible 8 and
        // position 10, it scrolls.
        if (position !in firstVisible..lastVisible) {
            appBarScrollToBottom()
            scrollToPosition(position)
            return
        }
        // If the holder is unbound or its layout position differs from its adapter position, the
        // helper stops without acting.
        val itemView = findViewHolderForAdapterPosition(position)?.run {
            if (layoutPosition != absoluteAdapterPosition) return@run null
            itemView
        } ?: return
        // The local visible rect gives the unclipped part of the item. If 120 of 200 px show, the
        // app bar is expanded, but no scroll happens here.
        val ra = Rect()
        itemView.getLocalVisibleRect(ra)
        if (ra.height() < itemView.height) {
            appBarScrollToBottom()
        }
    }

    @AutoWired
    @Transient
    private var videoStreamAPI: VideoStreamAPI = VideoStreamService()

    /**
     * A Fragment resolves to its host activity. requireNotNull throws if the activity is null or
     * is not a ViewComponent, and any other owner type throws IllegalArgumentException.
     */
    private fun findComponent(owner: LifecycleOwner): ViewComponent {
        return when (owner) {
            is Fragment -> {
                requireNotNull(owner.activity as? ViewComponent)
            }
            is ComponentActivity -> {
                requireNotNull(owner as? ViewComponent)
            }
            else -> throw IllegalArgumentException("不支持的类型")
        }
    }

    private fun assertMainThread() {
        // the comparison result is not enforced
        Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Calls with the same owner give the same id. Ids from different lifecycles are only as
     * distinct as their hash codes.
     */
    private fun getEventId(owner: LifecycleOwner): Int {
        return owner.lifecycle.hashCode()
    }
}
