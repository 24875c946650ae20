/*
 * Holds the timeline's shared, mutable state, such as the current and total time, style config,
 * block registry, task queues, view bounds and scale. It also converts between milliseconds and
 * pixels. One instance is made per MediaControllerView and passed to its touch classes and to
 * every model.
 */
package com.prilanor.android.module.live_cut.widget.mcv

import app.pagestack.getBlock
import app.pagestack.getItem
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.SparseArray
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlock
import app.pagestack.BlockRegistry
import app.pagestack.LayerRegistry
import app.pagestack.TaskQueue
import editor.StyleConfig
import java.util.LinkedList

class TimelineState(val view: MediaControllerView) {
    // 当前轴时间戳
    var currentTs = 0L
    // 轴的总时长
    var totalDuration = 0L
    var range: LongRange? = null
    val context: Context = view.context
    var config = StyleConfig()
    var modelStore = BlockRegistry()
    var taskQueues = TaskQueue()
    var layerRegistry = LayerRegistry()
    // 该视图的尺寸
    val viewRect = Rect()
    var scale = 1f
    var bitmaps = SparseArray<Bitmap>()
    val commandCache = LinkedList<Any>()

    /**
     * The 0.5 lets a caller that truncates the Float round to the nearest pixel.
     */
    fun dpToPx(dp: Float): Float = context.resources.displayMetrics.density * dp + .5f

    /**
     * With scale 100 px/s, 1500 ms gives 150 px, and pxToTime(150) gives back 1500; both truncate
     * toward zero.
     */
    fun timeToPx(ts: Long): Int = (ts * 0.001f * scale).toInt()

    fun pxToTime(px: Int): Long = (px / scale * 1000L).toLong()

    fun getMainDuration(): Long {
        val textStyle = config.textStyle
        val dotStyle = config.dotStyle
        // The offset applies only when bold text and dot style are both on; getAvailableRange
        // checks only dot style.
        if(textStyle.bold && dotStyle.enabled){
            return (modelStore.getBlock<MainBlock>() as MainBlock).delegate.leftOffset
        }
        return 0L
    }

    // 获取最新的内容区限时结束值
    fun getAvailableMaxTs(): Long {
        val textStyle = config.textStyle
        val dotStyle = config.dotStyle
        if (textStyle.bold && dotStyle.enabled) {
            val m = modelStore.getBlock<MainBlock>()
            // With leftOffset 2000 and duration 5000, scrolling stops at 7000.
            return getMainDuration() + m!!.getDuration()
        }
        return totalDuration
    }

}
