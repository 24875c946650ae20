/*
 * Turns raw touch events on the timeline into either item drags or timeline scrolls with a
 * horizontal fling. A gesture goes IDLE to TOUCHING on down, then to DRAGGING once the finger
 * passes the slop from its down point, and back to IDLE on up or cancel. On down, the last
 * resizable, hit item in the model store's history becomes host.target. While a target is set,
 * moves go to that item; otherwise they become callback scrolls. A fling started on release
 * advances only through per-frame handleComputeScroll calls and is stopped by the next down.
 */
package com.prilanor.android.module.live_cut.widget.mcv.touch

import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.Scroller
import com.prilanor.android.module.live_cut.widget.mcv.TimelineState
import kotlin.math.abs

class TouchRecognizer constructor(
    timeline: TimelineState,
    private val host: TouchController,
    private val callback: Callback
) {

    enum class Status {
        IDLE, TOUCHING, DRAGGING
    }

    interface Callback {
        fun onScroll(dx: Float, dy: Float, fromTouch: Boolean): Boolean
        fun onDragStart(x: Float, y: Float)
        fun onStopFling(x: Float, y: Float)
        fun onInvalidate()
    }

    /**
     * Holds the previous event position used for per-move deltas. During a fling it instead tracks
     * the scroller's position.
     */
    private var lastTouch = PointF()
    /**
     * Drag slop is measured from this point, not from the previous move.
     */
    private val downTouch = PointF()
    var state: Status
    private var scroller: Scroller
    private var velocityTracker: VelocityTracker? = null
    private var minFlingVelocity = 0
    private var maxFlingVelocity = 0
    private var isFlinging = false
    /**
     * A fixed 8 px, not the ViewConfiguration slop.
     */
    private var touchSlop = 8

    val isActive: Boolean
        get() = state != Status.IDLE

    init {
        state = Status.IDLE
        scroller = Scroller(timeline.context)
        val vc = ViewConfiguration.get(timeline.context)
        minFlingVelocity = vc.scaledMinimumFlingVelocity
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
    }

    private fun tryStartDrag(dx: Float, dy: Float): Boolean {
        // Fires only from TOUCHING, so it returns true once per gesture. For example, a down at
        // (100,100) then a move to (105,108) gives dy 8, which reaches the slop and starts a drag.
        if (state == Status.TOUCHING) if (abs(dx) >= touchSlop.toFloat() || abs(
                dy
            ) >= touchSlop.toFloat()
        ) {
            state = Status.DRAGGING
            return true
        }
        return false
    }

    fun onTouchEvent(ev: MotionEvent): Boolean {
        // Created on demand and fed every event. It is recycled only after a drag with no target
        // is released.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(ev)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops a running fling at its last reported position before the
                // gesture starts.
                if (isFlinging) {
                    callback.onStopFling(lastTouch.x, lastTouch.y)
                    isFlinging = false
                }

                scroller.abortAnimation()
                state = Status.TOUCHING
                lastTouch.set(ev.x, ev.y)
                downTouch.set(ev.x, ev.y)

                // 从后往前查找第一个可交互并命中的item
                host.target = host.host.modelStore.history.findLast {
                    it.isResizable() && it.hitTest(ev.x, ev.y)
                }
                host.target?.onTouchDown(host.host, ev.x, ev.y)

                if (host.hasTarget()) {
                    callback.onInvalidate()
                }
                // Returning true on down keeps the rest of the gesture coming here.
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (host.hasTarget()) {
                    val cancel = ev.action == MotionEvent.ACTION_CANCEL
                    // The target is told of the release, with true when the gesture was cancelled.
                    host.target?.onDrag(host.host, ev.x, ev.y, cancel)

                    // Still being in TOUCHING means the slop was never passed, so the gesture
                    // counts as a tap.
                    if (state == Status.TOUCHING) {
                        if (!cancel) {
                            // 非取消的单击，通知命中的item
                            host.host.modelStore.history.findLast {
                                it.isResizable() && it.hitTest(ev.x, ev.y)
                            }?.onReset(host.host)
                        }
                    } else if (state == Status.DRAGGING) {
                        // 拖动结束，停上动画
                        callback.onStopFling(ev.x, ev.y)
                    }
                    callback.onInvalidate()
                } else if (state == Status.DRAGGING) {
                    // Velocity is in px per second, capped at the system maximum. Only the x
                    // component is used.
                    velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val velocityX = velocityTracker?.xVelocity?.toInt() ?: 0
                    if (abs(velocityX) > minFlingVelocity) {
                        // The fling is horizontal and unbounded, and starts at the release point.
                        // lastTouch is set to that same point below, so the first fling step's
                        // delta is measured from the release.
                        scroller.fling(
                            ev.x.toInt(), ev.y.toInt(),
                            velocityX, 0,
                            Integer.MIN_VALUE, Int.MAX_VALUE,
                            Integer.MIN_VALUE, Int.MAX_VALUE
                        )
                        isFlinging = true
                        callback.onInvalidate()
                    } else {
                        callback.onStopFling(ev.x, ev.y)
                    }
                    velocityTracker?.recycle()
                    velocityTracker = null
                }
                lastTouch.set(ev.x, ev.y)
                state = Status.IDLE
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Scroll deltas are per move, measured from the previous event, while the slop
                // test uses the total distance from the down point.
                val dx = ev.x - lastTouch.x
                val dy = ev.y - lastTouch.y
                if (host.hasTarget()) {
                    if (tryStartDrag(ev.x - downTouch.x, ev.y - downTouch.y)) {
                        callback.onDragStart(ev.x, ev.y)
                    }
                    if (state == Status.DRAGGING) {
                        // The target receives the per-move deltas. If it does not return true, it
                        // is dropped; state stays DRAGGING, so later moves scroll the timeline
                        // instead.
                        if (true != host.target?.onTouchUp(host.host, dx, dy)) {
                            host.target = null
                        }
                        callback.onInvalidate()
                    }
                } else {
                    if (tryStartDrag(ev.x - downTouch.x, ev.y - downTouch.y)) {
                        callback.onDragStart(ev.x, ev.y)
                    }
                    if (state == Status.DRAGGING) {
                        // fromTouch is true here and false for fling steps.
                        callback.onScroll(dx, dy, true)
                    }
                }
                lastTouch.set(ev.x, ev.y)
                return true
            }
            else -> {
                // Other actions, such as extra pointers, are consumed without effect.
                return true
            }
        }
    }

    /**
     * Runs a fling on, one step a frame (the view's computeScroll): each step scrolls by the
     * scroller's move; when the scroller ends, the fling stops there.
     */
    fun handleComputeScroll() {
        if (!isFlinging) return
        if (scroller.computeScrollOffset()) {
            // Each step scrolls by only the x distance moved since the previous step.
            callback.onScroll(scroller.currX - lastTouch.x, 0f, false)
            lastTouch.set(scroller.currX.toFloat(), scroller.currY.toFloat())
            callback.onInvalidate()
        } else {
            isFlinging = false
            callback.onStopFling(lastTouch.x, lastTouch.y)
        }
    }

}
