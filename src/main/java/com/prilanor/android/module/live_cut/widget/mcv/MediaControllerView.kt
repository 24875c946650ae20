/*
 * A custom View that draws a scrollable media timeline and turns touch gestures into timestamp
 * changes. Touch events go to a TouchRecognizer whose callback calls scrollBy, which converts
 * pixels to milliseconds and clamps the result in seekTo. updateTime then stores the timestamp in
 * the shared TimelineState, redraws and notifies the external Callback. Each frame runs three
 * phases: pending tasks then measuring, ready tasks then layout, and done tasks then drawing
 * active models in sorted order. The model list is built in onSizeChanged, so no model is drawn
 * until the view has a size.
 */
package com.prilanor.android.module.live_cut.widget.mcv

import app.pagestack.getBlock
import app.pagestack.getItem
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.prilanor.android.common.dialog.SortOrderComparator
import app.cut.widget.CenterLine
import app.cut.widget.LiveCutMainBlockRenderer
import app.cut.widget.ThumbnailStrip
import app.cut.widget.TimeStamp
import app.cut.widget.TouchableItem
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlock
import com.prilanor.android.module.live_cut.widget.mcv.touch.TouchController
import com.prilanor.android.module.live_cut.widget.mcv.touch.TouchRecognizer
import java.util.LinkedList

/**
 * 媒体时间轴主视图
 */
class MediaControllerView(
    context: Context, attr: AttributeSet?, defStyle: Int
) : View(context, attr, defStyle) {
    /**
     * The width is split into this many one-second segments, so an 800 px wide view gives a scale
     * of 100 px per second.
     */
    private val segmentCount = 8
    val state = TimelineState(this)
    /**
     * The recognizer, its controller and this view all read and write the same TimelineState.
     */
    private val touchRecognizer =
        TouchRecognizer(state, TouchController(state), TouchCallback())
    /**
     * models keeps insertion order and drives measure and layout; sortedModels holds the same
     * instances, sorted with SortOrderComparator.ASCENDING, and sets only the draw order.
     */
    private val models = ArrayList<TouchableItem>()
    private val sortedModels = LinkedList<TouchableItem>()
    val thumb = ThumbHolder()
    var callback: Callback? = null

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    /**
     * 获取可视化中线对应的时间戳
     */
    fun getMidLineTs(): Long {
        // Returns 0 when no TimeStamp block is registered or it has no values list.
        return state.modelStore.getBlock<TimeStamp>()?.values?.get(0) ?: 0L
    }

    /**
     * 计算可用的滑动范围
     */
    fun getAvailableRange(): LongArray {
        val config = state.config
        // The range is shifted only when dot style is on and a MainBlock exists: leftOffset 2000
        // and duration 5000 give [2000, 7000]; otherwise it is [0, totalDuration].
        if (config.dotStyle.enabled) {
            val blockCommand = state.modelStore.getBlock<MainBlock>()
            if (blockCommand != null) {
                val from = blockCommand.delegate.leftOffset
                return longArrayOf(from, blockCommand.getDuration() + from)
            }
        }
        return longArrayOf(0, state.totalDuration)
    }

    inner class ThumbHolder

    inner class TouchCallback : TouchRecognizer.Callback {
        override fun onInvalidate() {
            invalidate()
        }

        /**
         * The fling flag becomes seekTo's limited argument, so flings stop at the content bounds
         * while drags may reach 0 and totalDuration.
         */
        override fun onScroll(dx: Float, dy: Float, byFling: Boolean): Boolean {
            return scrollBy(dx, byFling)
        }

        override fun onDragStart(x: Float, y: Float) {
        }

        override fun onStopFling(x: Float, y: Float) {
            // Reports the final timestamp once the fling has stopped; the ActionRunnable is
            // posted, so it runs after the current message.
            callback?.onDragFinished(state.currentTs)
            post(ActionRunnable(this@MediaControllerView, 2))
        }
    }

    fun dispatchTimeChanged(ts: Long) {
        callback?.onTimeChanged(ts)
    }

    fun scrollBy(dx: Float, byFling: Boolean): Boolean {
        // dx is negated, so dragging left moves time forward; at 100 px/s, dx -50.7 truncates to
        // 50 px and becomes 500 ms.
        val scrollDx = state.pxToTime((-dx).toInt())
        val targetTs = state.currentTs + scrollDx
        return seekTo(targetTs, true, byFling, true)
    }

    //跳转到对应时间戳
    fun seekTo(
        ts: Long, force: Boolean = false, limited: Boolean = false, dispatchTime: Boolean = true,
    ): Boolean {
        // 如果触摸中，就应该不触发跳转
        if (!force && touchRecognizer.isActive) return false
        // 限制区间逻辑
        val minTs = if (limited) state.getMainDuration() else 0L
        // Below the minimum the position snaps to the minimum once; if it is already there, false
        // is returned and nothing is redrawn. With minTs 0 and currentTs 300, a seek to -200 sets
        // 0 and returns true, and the next one returns false.
        if (ts < minTs) {
            if (state.currentTs > minTs) {
                updateTime(minTs, dispatchTime)
                return true
            }
            return false
        }

        val maxTs = if (limited) {
            state.getAvailableMaxTs()
        } else {
            state.totalDuration
        }
        // Same snap-once rule at the upper bound, which is the main block's end when limited and
        // totalDuration otherwise.
        if (ts > maxTs) {
            if (state.currentTs < maxTs) {
                updateTime(maxTs, dispatchTime)
                return true
            }
            return false
        }
        updateTime(ts, dispatchTime)
        return true
    }

    fun animateTo(
        targetTs: Long, duration: Long = 250L, dispatchTime: Boolean = true,
    ) {
        // The start is captured once and the delta is fixed, so from 1000 to 3000, an animated
        // value of 0.5 seeks to 2000.
        val currentTs = state.currentTs
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.duration = duration
        va.addUpdateListener(
            SeekUpdateListener(
                currentTs, targetTs - currentTs, this, dispatchTime
            )
        )
        va.addListener(ControllerAnimatorListener(this))
        va.start()
    }

    override fun computeScroll() {
        // Called by the framework during drawing, this lets the recognizer advance a running
        // fling.
        touchRecognizer.handleComputeScroll()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        touchRecognizer.onTouchEvent(event)
        // Every event is reported as consumed, so the view keeps getting the rest of each gesture;
        // normal onTouchEvent handling is bypassed.
        return true

    }

    /**
     * No clamping happens here; callers are expected to pass a timestamp that is already within
     * bounds.
     */
    fun updateTime(ts: Long, dispatchTime: Boolean) {
        state.currentTs = ts
        invalidate()
        if (dispatchTime) callback?.onTimeChanged(ts)
    }

    override fun invalidate() {
        // Each redraw request, including every updateTime, first refreshes these three blocks.
        state.modelStore.getBlock<TimeStamp>()?.refresh(false)
        state.modelStore.getBlock<ThumbnailStrip>()?.refresh(false)
        state.modelStore.getBlock<MainBlock>()?.refresh(false)
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a positive total duration is set.
        if (state.totalDuration <= 0) return
        if (canvas != null) {
            //1、执行所有测量任务
            val taskQueues = state.taskQueues
            // Tasks are polled until the queue is empty, so tasks added while one runs also run in
            // this frame.
            var task: Runnable? = taskQueues.pendingTasks.pollFirst()
            while (task != null) {
                task.run()
                task = taskQueues.pendingTasks.pollFirst()
            }
            models.forEach {
                //查找出需要重新measure的model
                if (it.enabled) {
                    // enabled acts as a one-shot "needs measuring" flag; the measured model is
                    // stored by its class, and empty bounds after resizeItem throw an exception.
                    it.enabled = false
                    it.resizeItem(state, state.viewRect, it.bounds)
                    state.modelStore.singletonsByClass[it::class.java] = it
                    if (it.bounds.isEmpty)
                        throw RuntimeException("You should make sure the rect of your model:$it during measure function")
                }
            }

            //2、执行所有布局任务
            var layoutTask: Runnable? = taskQueues.readyTasks.pollFirst()
            while (layoutTask != null) {
                layoutTask.run()
                layoutTask = taskQueues.readyTasks.pollFirst()
            }
            models.forEach { model ->
                //查找出需要重新layout的model
                if (model.dirty) {
                    // dirty works the same way for layout, which runs after every measurement and
                    // the ready tasks.
                    model.dirty = false
                    model.layoutItem(state, state.viewRect, model.bounds)
                    // Models are registered in blocks after layout; until then getBlock finds the
                    // measured one in the fallback.
                    state.modelStore.instancesByClass[model::class.java] = model
                }
            }

            //3、执行所有绘制任务
            var draw = taskQueues.doneTasks.pollFirst()
            while (draw != null) {
                draw.run()
                draw = taskQueues.doneTasks.pollFirst()
            }
            sortedModels.forEach { m ->
                if (m.active) {
                    // Inactive models are skipped for drawing but are still measured and laid out.
                    m.onDraw(state, canvas, m.bounds)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        state.viewRect.set(0, 0, w, h)
        // scale is in pixels per second, as timeToPx and pxToTime use it.
        state.scale = w.toFloat() / segmentCount
        // Each size change replaces every model with a fresh instance, so state held in the old
        // models is lost.
        models.clear()
        models.add(LiveCutMainBlockRenderer(state).also { it.priority = 0 })
        models.add(TimeStamp(state).also { it.priority = 1 })
        models.add(CenterLine(state).also { it.priority = 999 })
        models.add(ThumbnailStrip(state).also { it.priority = 2 })
        models.add(MainBlock(state).also { it.priority = 3 })

        sortedModels.clear()
        sortedModels.addAll(models)
        sortedModels.sortWith(SortOrderComparator.ASCENDING)

        val store = state.modelStore
        // history is replaced with the draw-ordered list.
        store.history.run { clear(); addAll(sortedModels) }
    }

    interface Callback {
        fun onTimeChanged(time: Long)
        fun onPreview(time: Long)
        fun onThumbRequested(
            index: Int, width: Int, height: Int,
            holder: ThumbHolder
        )

        fun onDragFinished(ts: Long)
    }
}
