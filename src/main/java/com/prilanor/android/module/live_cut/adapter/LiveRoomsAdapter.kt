/*
 * Binds live room entries into rows that show the title, creation time, highlight count, recorded
 * duration, platform icon, cover and live status, and hands row taps back to the owner through
 * callbacks. The adapter keeps no selection state of its own. Each bind reads everything from the
 * LiveRoomEntity, and the callbacks receive the room id with null replaced by an empty string.
 */
package com.prilanor.android.module.live_cut.adapter

import android.view.View
import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ItemLiveCutLiveRoomBinding
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import frame.core.app.base.adapter.CheckableRecyclerAdapter
import frame.core.app.base.resource.ColorResolver
import frame.core.app.widget.util.ViewFinder
import frame.core.app.widget.recycler.RvHolderBase
import frame.core.app.image.ImageLoader
import kit.util.format.AppUtils

class LiveRoomsAdapter(viewComponent: ViewComponent) :
    CheckableRecyclerAdapter<LiveRoomEntity, LiveRoomsAdapter.VH>(viewComponent.getTheActivity()) {

    private val component = viewComponent
    /**
     * One loader built from the activity is shared by every holder this adapter creates.
     */
    private val imageLoader = ImageLoader.of(viewComponent.getTheActivity())

    var onRoomSelected: ((String) -> Unit)? = null
    /**
     * Receives an action name, "more" or "highlight" from the two listeners in bindData, and the
     * room id; while it is null, those taps do nothing.
     */
    var onRoomAction: ((String, String) -> Unit)? = null

    override fun getItemLayoutId(itemType: Int): Int {
        return R.layout.item_live_cut_live_room
    }

    override fun createViewHolder(itemView: View, itemType: Int): RvHolderBase {
        return VH(itemView, component)
    }

    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<LiveRoomEntity>(itemView, component) {

        val binding: ItemLiveCutLiveRoomBinding = ItemLiveCutLiveRoomBinding.bind(itemView)

        override fun bindData(data: LiveRoomEntity?, dataType: Int) {
            val bean = data as LiveRoomEntity
            binding.apply {
                liveCutTvLiveRoomTitle.text = bean.title
                liveCutTvLiveRoomCrateTime.text = bean.createdAt
                // Shows the label text followed by the count, so a count of 3 gives the label, a
                // colon and 3.
                liveCutTvLiveVideos.text = "${ColorResolver.getString(R.string.live_cut_hight_lights)}: ${bean.count}"
                // recordDuration is formatted with ":" as the separator between its parts.
                liveCutTvLiveRecordDuration.text = AppUtils.formatDuration(bean.recordDuration, ":")
                liveCutRoomPlatform.setImageResource(bean.getPlatformIcon)

                val request = imageLoader.load(liveCutIvRoomCover, bean.coverUrl)
                request.roundCorner(
                    ViewFinder.dp2px(
                        component.getTheActivity(),
                        4f
                    )
                )
                request.options.scaleType = ImageView.ScaleType.CENTER_CROP
                request.start()

                liveCutTvLiveStatus.text = bean.getLiveStatusTip
                liveCutTvLiveStatus.setTextColor(bean.getLiveStatusTextColor)
                liveCutBgLiveStatus.background = bean.getLiveStatusDrawable
                // Listeners are replaced on every bind, so a recycled row always reports the room
                // it currently shows.
                liveCutIvMore.setOnClickListener {
                    onRoomAction?.invoke("more", bean.id?:"")
                }
                liveCutTvLiveVideos.setOnClickListener {
                   onRoomAction?.invoke("highlight", bean.id?:"")
                }
                // The animation is started for running rooms and stopped otherwise, so a recycled
                // row does not keep animating.
                liveCutStatusAnim.visibility = if (!bean.isRunning) View.GONE else View.VISIBLE
                if (bean.isRunning) liveCutStatusAnim.startAnimation() else liveCutStatusAnim.stopAnimation()
            }
        }
    }
}
