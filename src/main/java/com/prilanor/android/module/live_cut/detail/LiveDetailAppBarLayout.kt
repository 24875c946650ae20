/*
 * Builds the collapsible header of the live detail screen from an inflated header binding and
 * moves its content below the status bar. setLiveStatus and setRecordDuration show the recording
 * state and duration; both read playState, so the status must be set before the duration. A filter
 * badge tracks a count and a visibility. An offset listener turns app bar scrolling into collapse
 * and scroll callbacks and fades in a white mask as the bar collapses.
 */
package com.prilanor.android.module.live_cut.detail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.prilanor.android.common.badge.BadgeView
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.LiveDetailHeaderBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayout
import com.google.android.material.tabs.TabLayout
import com.prilanor.android.view.common.ViewUtils
import com.noober.background.drawable.DrawableCreator
import app.util.DeviceUtils
import app.util.TimeFormatter
import kotlin.math.abs

class LiveDetailAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FixAppBarLayout(context, attrs) {

    val binding: LiveDetailHeaderBinding =
        LiveDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts true and changes only in the offset listener, which calls onCollapseChanged each time
     * it flips.
     */
    private var expanded = true
    var onCollapseChanged: ((expand: Boolean) -> Unit)? = null
    var onScrollChanged: ((scrolledY: Int, total: Int) -> Unit)? = null
    var onLiveStateClick: (() -> Unit)? = null
    /**
     * Read by isLiveActive and set here only by setLiveStatus.
     */
    var playState: String? = null
    private var lastRange = -1
    val tabLayout: TabLayout = binding.tabLayout

    init {
        binding.root.apply {
            // Header grows by the status bar height plus 44dp, matching the height added to the top
            // margins of tvLiveState and ivCover below.
            minimumHeight += (DeviceUtils.getStatusBarHeight(context) + ViewUtils.dpToPx(44))
        }
        binding.ivHeaderBg.maskColor = 0x7d000000
        binding.tvLiveState.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin += DeviceUtils.getStatusBarHeight(context)
                layoutParams = this
            }
            // Clicks do nothing unless the state is init or running.
            setThrottleClickListener {
                if (isLiveActive) {
                    onLiveStateClick?.invoke()
                }
            }
        }
        binding.ivCover.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin += DeviceUtils.getStatusBarHeight(context)
                layoutParams = this
            }
        }
        // Gives the tabs a white background with an 8dp radius on the last two corner arguments;
        // the first two corners stay square.
        binding.tabBg.background = DrawableCreator.Builder()
            .setSolidColor(Color.WHITE)
            .setCornersRadius(0f, 0f, ViewUtils.dpToPx(8).toFloat(), ViewUtils.dpToPx(8).toFloat())
            .build()
        // The layout is passed twice: as the app bar that supplies the scroll range, and as the
        // owner whose state the listener updates.
        addOnOffsetChangedListener(OffsetChangedListener(this, this))
    }

    private val isLiveActive: Boolean
        get() = "init" == playState || "running" == playState

    /**
     * Initializers run in declaration order, so this badge exists only after the init block has
     * run; init must not use it.
     */
    private val filterBadge = BadgeView(context).apply {
        setOffsetX(8f)
        setBadgeTextSize(11f)
        setBadgeStroke(ContextCompat.getColor(context, R.color.white), 2f)
        setBadgePadding(2f)
        setBadgeGravity(Gravity.TOP or Gravity.CENTER)
        bindTarget(binding.ivFilter)
    }

    /**
     * Does nothing when the count is unchanged. Any count above zero picks the enabled icon; zero
     * or a negative count picks the disabled one.
     */
    fun setFilterNumber(num: Int) {
        if (filterBadge.badgeNumber != num) {
            filterBadge.badgeNumber = num
            binding.ivFilter.setImageResource(if (num > 0) R.drawable.ic_filter_enable else R.drawable.ic_filter_disable)
        }
    }

    fun setFilterVisible(visibility: Boolean) {
        // Parsed as (ivFilter is visible) == visibility, so a call that matches the current state
        // returns before the badge is touched.
        if (binding.ivFilter.visibility == View.VISIBLE == visibility) {
            return
        }
        binding.ivFilter.visibility = if (visibility) View.VISIBLE else View.GONE
        // The badge is redrawn only when its flag actually flips.
        filterBadge.apply {
            if (visibility) {
                if (!showBadge) {
                    showBadge = true
                    invalidate()
                }
            } else {
                if (showBadge) {
                    showBadge = false
                    invalidate()
                }
            }
        }
    }

    /** Shows the recording state of [status] ("init"/"running" record; the rest ended). */
    fun setLiveStatus(status: String) {
        // Must be stored first, since every isLiveActive check below reads it.
        playState = status
        if (isLiveActive) {
            binding.tvVideoState.text = "视频自动生成中"
            binding.ivVideoState.setStateDrawable(R.drawable.ic_live_video_loading_header)
        } else {
            binding.tvVideoState.text = "已生成精彩片段"
            binding.ivVideoState.setImageResource(R.drawable.ic_live_video_complete)
            binding.ivVideoState.stopSpin()
        }
        binding.tvLiveState.visibility = View.VISIBLE
        // The record icon shows only while recording is active; passing 0 clears the start
        // drawable.
        binding.tvLiveState.setCompoundDrawablesWithIntrinsicBounds(if (isLiveActive) R.drawable.ic_live_cut_record else 0, 0, 0, 0)
        // Statuses outside these four, including init and running, leave the label text as it was;
        // setRecordDuration fills it while recording is active.
        when (status) {
            "finished" -> binding.tvLiveState.text = "直播已结束"
            "terminated" -> binding.tvLiveState.text = "录制已终止"
            "expired" -> binding.tvLiveState.text = "直播已过期"
            "disconnect" -> binding.tvLiveState.text = "直播已中断"
        }
    }

    /** While recording the duration is the state label; once ended it shows in its own view. */
    fun setRecordDuration(second: Int) {
        // Negative seconds are clamped to zero before formatting.
        val durationText = TimeFormatter.formatDurationFixed(second.coerceAtLeast(0), ":")
        binding.tvCompleteDuration.visibility = if (isLiveActive) View.GONE else View.VISIBLE
        // Relies on playState from setLiveStatus, so a call made before any status treats the
        // recording as ended.
        if (isLiveActive) binding.tvLiveState.text = "录制 $durationText" else binding.tvCompleteDuration.text = durationText
    }

    /**
     * Starts at -1 so the first offset callback passes the duplicate check, unless that offset is
     * itself -1.
     */
    private var lastOffset = -1

    private class OffsetChangedListener internal constructor(
        private val appBar: FixAppBarLayout,
        private val owner: LiveDetailAppBarLayout
    ) : AppBarLayout.OnOffsetChangedListener {
        /**
         * Example: a total range of 300 and an offset of -120 give scrolledY 120 and rangeY 180,
         * so the bar is still expanded and the mask alpha is 0.4. An offset of -300 gives rangeY
         * 0, so the bar is collapsed and the alpha is 1.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (owner.lastOffset == verticalOffset) {
                return
            }
            owner.lastOffset = verticalOffset
            val scrolledY = abs(verticalOffset)
            val total = appBar.totalScrollRange
            val rangeY = total - scrolledY
            val expand = rangeY > 0
            if (owner.expanded != expand) {
                owner.expanded = expand
                owner.onCollapseChanged?.invoke(expand)
            }
            owner.onScrollChanged?.invoke(scrolledY, total)
            owner.binding.whiteMask.apply {
                this.alpha = scrolledY.toFloat() / total.toFloat()
                // Visibility changes only when it disagrees with the alpha, which hides the mask
                // completely at zero.
                if (visibility == View.VISIBLE != (alpha > 0)) {
                    visibility = if (alpha > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
