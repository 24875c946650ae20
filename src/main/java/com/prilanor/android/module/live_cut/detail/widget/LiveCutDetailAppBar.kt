/*
 * Collapsing header for the live-cut detail screen: it moves its top views below the status bar,
 * shows live or finished state, and turns app bar scroll offsets into callbacks and a fading white
 * mask. The private OffsetListener feeds each offset into verticalOffset, whose setter updates
 * expanded, fires onExpanded only on the change to expanded and reports offset and range through
 * onOffsetChange. setLiveStatus must run before setRecordDuration, because setRecordDuration reads
 * isLive to choose whether the time goes into the live label or the separate complete-duration
 * label.
 */
package com.prilanor.android.module.live_cut.detail.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.extension.ResourceUtils
import com.prilanor.android.common.extension.view.onClick
import com.prilanor.android.common.extension.view.setDrawables
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.LiveCutDetailHeaderBinding
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayout
import com.noober.background.drawable.DrawableCreator
import dimension.DimensionUtils
import format.FormatUtils
import kotlin.math.abs

class LiveCutDetailAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FixAppBarLayout(context, attrs) {

    val binding = LiveCutDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    var onExpanded: (() -> Unit)? = null
    var onOffsetChange: ((Int, Int) -> Unit)? = null
    var onLiveStateClick: (() -> Unit)? = null

    var isLive = false

    val tabLayout: CommonTabLayout get() = binding.tabLayout

    init {
        with(binding.root) {
            // Adds the status bar height plus a 44dp row to the minimum height, leaving that band
            // of space on screen when the bar collapses.
            minimumHeight += ResourceUtils.getStatusBarHeight() + DimensionUtils.dpToPx(44)
        }
        binding.ivHeaderBg.setMaskColor(0x7D000000)
        (binding.tvLiveState.layoutParams as ViewGroup.MarginLayoutParams).run {
            // Pushes the label down by the status bar height, as is done for ivCover below;
            // assigning layoutParams back applies the changed margin.
            topMargin += ResourceUtils.getStatusBarHeight()
            binding.tvLiveState.layoutParams = this
        }
        binding.tvLiveState.onClick {
            // Clicks do nothing unless the last setLiveStatus call reported a live status.
            if (isLive) onLiveStateClick?.invoke()
        }
        (binding.ivCover.layoutParams as ViewGroup.MarginLayoutParams).run {
            topMargin += ResourceUtils.getStatusBarHeight()
            binding.ivCover.layoutParams = this
        }
        binding.tabLayout.background = DrawableCreator.Builder()
            .setSolidColor(Color.WHITE)
            .setCornersRadius(0.0f, 0.0f, DimensionUtils.dpToPxF(8), DimensionUtils.dpToPxF(8))
            .build()
        // Registered once here, so every offset change flows into the verticalOffset setter.
        addOnOffsetChangedListener(OffsetListener(this, this))
    }

    /**
     * Latest app bar offset, which is zero or negative; starting at -1 makes the first real
     * offset, 0 when fully expanded, count as a change.
     */
    var verticalOffset: Int = -1
        set(value) {
            if (field != value) {
                field = value
                val offset = abs(field)
                val total = totalScrollRange
                // Any remaining scroll range counts as expanded: with total 300, offset 299 is
                // expanded and offset 300 is collapsed.
                val _expanded = (total - offset) > 0
                if (expanded != _expanded) {
                    expanded = _expanded
                    if (expanded) {
                        onExpanded?.invoke()
                    }
                }
                onOffsetChange?.invoke(offset, total)
                // The mask fades in with scroll: offset 150 of a 300 range gives alpha 0.5.
                binding.whiteMask.alpha = offset / total.toFloat()
                binding.whiteMask.run {
                    // Visibility is written only when it disagrees with alpha, giving GONE at
                    // alpha 0 and VISIBLE above it.
                    if ((alpha > 0) != (visibility == View.VISIBLE)) {
                        visibility = if (alpha > 0) View.VISIBLE else View.GONE
                    }
                }
            }
        }

    /**
     * Starts true; only the verticalOffset setter changes it, and only a change back to true fires
     * onExpanded.
     */
    var expanded = true

    fun setLiveStatus(status: String) {
        // Only init and running count as live; any other status, listed below or not, is shown as
        // finished.
        isLive = when (status) {
            "init", "running" -> true
            else -> false
        }
        if (isLive) {
            // 直播中
            binding.tvVideoState.text = "视频自动生成中"
            binding.ivVideoState.playAnimation(R.drawable.ic_video_generating_header)
        } else {
            binding.tvVideoState.text = "已生成精彩片段"
            binding.ivVideoState.run {
                val completeRes = R.drawable.ic_video_complete
                // Reuses the drawable cached on the view and loads the complete icon only when
                // nothing or a different resource is cached.
                if (cachedDrawable == null || cachedDrawableRes != completeRes) {
                    cachedDrawable = ResourceUtils.getDrawable(completeRes)
                    cachedDrawableRes = completeRes
                }
                setImageDrawable(cachedDrawable)
                // Stops the generating animation that was started while live.
                stopAnimation()
            }
        }
        if (binding.tvLiveState.visibility != View.VISIBLE) {
            binding.tvLiveState.visibility = View.VISIBLE
        }
        // While live the label gets the record icon with 5dp padding; otherwise 0 is passed for
        // both the padding and the icon.
        binding.tvLiveState.compoundDrawablePadding = if (isLive) DimensionUtils.dpToPx(5) else 0
        binding.tvLiveState.setDrawables(if (isLive) R.drawable.ic_live_cut_record else 0)
        // Statuses not listed here keep the previous label text; init and running show a zeroed
        // timer until setRecordDuration replaces it.
        when (status) {
            "init" -> {
                binding.tvLiveState.text = "录制中 00:00:00"
            }
            "running" -> {
                binding.tvLiveState.text = "录制中 00:00:00"
            }
            "finished" -> {
                binding.tvLiveState.text = "直播已结束"
            }
            "terminated" -> {
                binding.tvLiveState.text = "录制已终止"
            }
            "expired" -> {
                binding.tvLiveState.text = "直播已过期"
            }
            "disconnect" -> {
                binding.tvLiveState.text = "直播已中断"
            }
        }
    }

    fun setRecordDuration(second: Int) {
        // Negative seconds are clamped to 0 before formatting.
        val duration = second.coerceAtLeast(0)
        val durationText = FormatUtils.formatDuration(duration, ":")
        // While live the duration is written into the recording label and the complete-duration
        // view is hidden; otherwise only that view shows it.
        binding.tvCompleteDuration.visibility = if (isLive) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (isLive) {
            binding.tvLiveState.text = "录制 $durationText"
        } else {
            binding.tvCompleteDuration.text = durationText
        }
    }

    /**
     * Nested rather than inner class, so the bar reaches it as a parameter and each offset is
     * forwarded to it.
     */
    private class OffsetListener(
        private val layout: FixAppBarLayout,
        private val bar: LiveCutDetailAppBar
    ) : AppBarLayout.OnOffsetChangedListener {

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            bar.verticalOffset = verticalOffset
        }
    }
}
