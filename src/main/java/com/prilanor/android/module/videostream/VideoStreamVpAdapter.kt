/*
 * Adapter behind the video ViewPager2. Each VideoStreamEntity becomes a template, live-subscribe
 * or composite page holder. Page selection stops the previous page's player, loads 20 more videos
 * near the loading edge, and posts a delayed player update for the new page. The init block takes
 * the pager's inner RecyclerView and its layout manager, which findHolder needs to find a page's
 * holder by position. Cut-state changes and refreshes reach holders as partial rebinds through the
 * two Payload markers.
 */
package com.prilanor.android.module.videostream

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.jetpack.LiveDataObserveKt.observeWithLifecycle
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.api.videostream.CutStateType
import com.prilanor.android.module.api.videostream.MixCutInfo
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.pay.api.PayService
import com.prilanor.android.module.videostream.service.VideoStreamService
import com.prilanor.android.view.recycler.Payload
import app.api.ServiceLazy

class VideoStreamVpAdapter(
    @JvmField val activity: VideoStreamActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Transient
    @AutoWired
    var payApi: PayAPI = PayService

    @Transient
    @AutoWired
    var videoStreamApi: VideoStreamAPI = VideoStreamService()

    @Transient
    @AutoWired
    var messageApi: MessageAPI = MessageService

    @JvmField
    var goods: MGoods? = null

    @JvmField
    var cutInfo: MixCutInfo? = null

    val holderFactory = ServiceLazy(MixCutApi::class.java, activity)
    /**
     * The payload onBindViewHolder compares incoming payloads with == against these markers to
     * choose onPageShown or onPageHidden.
     */
    @JvmField
    val mixCutPayload = Payload<Unit>()
    @JvmField
    val refreshPayload = Payload<Unit>()
    /**
     * Pages are prepended in reverse order and appended otherwise, each time followed by a
     * matching notifyItemRangeInserted.
     */
    @JvmField
    val videoList = ArrayList<VideoStreamEntity>()

    /**
     * Stays -1 until a page is selected; the next selection reads it to stop the old page's
     * player.
     */
    @JvmField
    var currentPos = -1
    val logger = Logcat(VideoStreamVpAdapter::class.java.simpleName, null)

    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    @JvmField
    var scrollState = ViewPager2.SCROLL_STATE_IDLE
    /**
     * Prevents overlapping loads. It is reset in a finally block, so a failed load allows a retry.
     */
    private var loadingMore = false

    init {
        // ViewPager2's first child is its internal RecyclerView; without it, findHolder always
        // returns null.
        activity.binding.vpVideoList.also { vp ->
            val view = vp.getChildAt(0)
            recyclerView = view as? RecyclerView
            recyclerView?.also { rv ->
                (rv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            }
            layoutManager = recyclerView?.layoutManager
            vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    this@VideoStreamVpAdapter.scrollState = state
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    logger.error("ExoPlayerWrapperX: stop player, showPagerPos=$currentPos, pos=$position")
                    // Stops the outgoing page before onItemSelected moves currentPos to the new
                    // one.
                    findHolder(currentPos)?.run {
                        playerView.stop()
                    }
                    onItemSelected(position)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Template info wins over message info. Types 1, 2 and 0 match the holders built in
            // onCreateViewHolder.
            videoList[position].templateInfo != null -> 1
            videoList[position].messageInfo != null -> 2
            else -> 0
        }
    }

    fun postPlayerUpdate(
        holder: VideoHolderBase,
        pos: Int,
        currentProgress: Long,
        totalTime: Long
    ) {
        // Runs a VideoPlayTask on the activity handler after 32 ms and hands it the same 32 ms
        // interval.
        activity.handler.postDelayed(
            VideoPlayTask(
                pos,
                this,
                holder,
                currentProgress,
                totalTime,
                32L
            ), 32L
        )
    }

    fun findHolder(pos: Int): VideoHolderBase? {
        // Null when the page is not laid out, for example an off-screen page.
        val view = layoutManager?.findViewByPosition(pos) ?: return null
        return recyclerView?.findContainingViewHolder(view) as? VideoHolderBase
    }

    fun onItemSelected(pos: Int) {
        val callback = activity.loadCallback
        val reverseOrder = callback?.isReverseOrder()
        val doLoadMore = if (reverseOrder == true) {
            // Loads near the start in reverse order and within 5 of the end otherwise. For
            // example, 30 items trigger a load from position 25 on.
            pos <= 4
        } else {
            pos >= videoList.size - 5
        }
        if (activity.sid.length > 0 && !loadingMore && doLoadMore) {
            loadingMore = true
            callback?.run {
                activity.launchComponent {
                    // The flag is reset before a null result ends the load with no change.
                    val result = try {
                        loadVideos(activity.sid, 20)
                    } finally {
                        loadingMore = false
                    } ?: return@launchComponent
                    // The returned sid is used for the next page request.
                    activity.sid = result.first
                    val data = result.second
                    // An empty page returns without adding any items.
                    if (data.isEmpty()) return@launchComponent
                    if (reverseOrder == true) {
                        videoList.addAll(0, data)
                        notifyItemRangeInserted(0, data.size)
                    } else {
                        videoList.addAll(data)
                        // The inserted range starts at the old size; for example, 30 items plus 20
                        // gives start 30 and count 20.
                        notifyItemRangeInserted(videoList.size - data.size, data.size)
                    }
                }
            }
        }
        // currentPos is set even without a holder. The player update is posted only for a laid-out
        // page, with progress 0 and a total of 1600.
        currentPos = pos
        findHolder(pos)?.run {
            postPlayerUpdate(this, pos, 0, 1600L)
        }
    }

    fun forwardMessage(text: String, id: String?) {
        if (activity.isRelatedVideo()) {
            activity.finishSelf(null)
        } else {
            messageApi.forwardMessageVideo(activity, text, id, true)
        }
    }

    fun updateCutState(type: CutStateType) {
        val info = cutInfo
        if (info != null) {
            // Copies the cut info with the new state value and sends mixCutPayload to every page
            // for a partial rebind.
            cutInfo = info.copy(type.value)
            notifyItemRangeChanged(0, videoList.size, mixCutPayload)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        observeWithLifecycle(activity.mixCutGoodsData, activity, VideoStreamDataObserver(this, 0))
        // The two observers follow the activity lifecycle and differ only by their second
        // argument: 0 for goods data, 1 for cut state.
        observeWithLifecycle(activity.mixCutState, activity, VideoStreamDataObserver(this, 1))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoHolderBase).bindVideo(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                TemplateVideoHolder(
                    inflater.inflate(
                        R.layout.item_template_video, parent, false
                    ), this
                )
            }
            2 -> {
                LiveSubscribeVideoHolder(
                    inflater.inflate(
                        R.layout.item_live_subscribe_video, parent, false
                    ), this
                )
            }
            else -> {
                CompositeVideoHolder(
                    inflater.inflate(
                        R.layout.item_composite_video,
                        parent,
                        false
                    ), this
                )
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as VideoHolderBase
        super.onViewRecycled(holder)
        // Stops the player of a recycled page so its playback does not outlive the view.
        holder.playerView.stop()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int, payloads: List<Any>) {
        holder as VideoHolderBase
        if (payloads.isEmpty()) {
            // With no payload, this falls back to the full bindVideo path.
            super.onBindViewHolder(holder, pos, payloads)
        } else {
            for (payload in payloads) {
                if (payload == mixCutPayload) {
                    val videoInfo = videoList[pos].messageInfo
                    // For mixCutPayload, only pages with message info that is not a mix-cut video
                    // are shown again.
                    if (videoInfo != null && !videoInfo.isMixCutVideo) {
                        holder.onPageShown(pos)
                    }
                } else if (payload == refreshPayload) {
                    holder.onPageHidden(pos)
                }
            }
        }
    }
}
