/*
 * Lets the user drag the app bar directly. onInterceptTouchEvent watches a press inside the bar
 * and claims the gesture once vertical movement passes the touch slop. onTouchEvent then scrolls
 * the bar by each move delta and flings it on release, using the velocity it measured. Both
 * methods share the tracked pointer, the last Y, the drag flag and the velocity tracker, and all
 * of these are reset on up or cancel. A header view given through setHeaderView gates everything:
 * while it is taller than its recorded original height, drag scrolls and flings are skipped and
 * nested pre-scrolls are swallowed.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.abs

class DragViewBehavior(context: Context, attrs: AttributeSet?) : FixAppBarBehavior(context, attrs) {
    /**
     * Obtained on a tracked press, then recycled and set to null on up or cancel. Every event
     * passed to either touch method is added to it while it exists.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Id of the finger whose Y drives scrolling, or INVALID_POINTER when no finger is tracked.
     */
    private var scrollPointerId = INVALID_POINTER
    private var lastTouchY = 0
    /**
     * Stays negative until the first touch event reads the platform touch slop.
     */
    private var touchSlop = -1
    private var isBeingDragged = false
    private var headerView: View? = null
    private var headerOriginalHeight = 0
    /**
     * Adds up the upward finger deltas of the current gesture. A positive sum lets an upward
     * release velocity start a fling. It is reset on up or cancel.
     */
    private var scrollUpTotalDy = 0

    private fun ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    // Scrolling is blocked while the header is stretched beyond its original height
    private fun isAllowScroll(): Boolean {
        if (headerView == null || headerOriginalHeight == 0) return true
        // With an original height of 200 and a current height of 260, this returns false. It
        // returns true while no header or no height has been recorded.
        return headerView?.height!! <= headerOriginalHeight
    }

    private fun stopFling() {
        scroller?.abortAnimation()
    }

    fun setHeaderOriginalHeight(height: Int) {
        headerOriginalHeight = height
    }

    fun setHeaderView(headerView: View) {
        this.headerView = headerView
        // The height is read in a posted runnable, so it is taken after layout. Until the runnable
        // runs, the previously recorded value applies, and the runnable then overwrites any value
        // set through setHeaderOriginalHeight.
        headerView.post {
            headerOriginalHeight = headerView.height
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.context).scaledTouchSlop
        }

        // Once a drag has begun, every further move is claimed at once without checking the slop
        // again.
        if (ev.action == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isBeingDragged = false
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                // Tracking starts only for a press inside the app bar that canDragView accepts.
                if (canDragView(child) && parent.isPointInChildBounds(child, x, y)) {
                    lastTouchY = y
                    scrollPointerId = ev.getPointerId(0)
                    ensureVelocityTracker()
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isBeingDragged = false
                scrollPointerId = INVALID_POINTER
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_MOVE -> {
                if (scrollPointerId != MotionEvent.INVALID_POINTER_ID) {
                    val activePointerIndex = ev.findPointerIndex(scrollPointerId)
                    if (activePointerIndex != -1) {
                        val y = ev.getY(activePointerIndex).toInt()
                        val yDiff = abs(y - lastTouchY)
                        // For example, with lastTouchY 500, a move to 489 and a slop of 8, the
                        // difference of 11 starts the drag. Returning true then hands the rest of
                        // the gesture to onTouchEvent.
                        if (yDiff > touchSlop) {
                            isBeingDragged = true
                            lastTouchY = y
                        }
                    }
                }
            }
        }

        velocityTracker?.addMovement(ev)
        return isBeingDragged
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // While the header is stretched, the whole vertical delta is reported as consumed and
        // super is not called, so neither the app bar nor the nested scrolling child moves.
        if (!isAllowScroll()) {
            consumed[1] = dy
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.context).scaledTouchSlop
        }

        val pointerIndex = ev.actionIndex
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A press aborts any running fling so that the finger takes over the offset.
                stopFling()
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                // Returning false here means the rest of the gesture is not handled by this
                // behavior.
                if (!parent.isPointInChildBounds(child, x, y)) return false
                if (!canDragView(child)) return false
                lastTouchY = y
                scrollPointerId = ev.getPointerId(0)
                ensureVelocityTracker()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (ev.actionMasked == MotionEvent.ACTION_UP) {
                    velocityTracker?.let {
                        it.addMovement(ev)
                        // Units of 1000 give pixels per second, and a positive Y velocity means
                        // the finger moved down. The release event is added first so its motion
                        // counts.
                        it.computeCurrentVelocity(1000)
                        val yVelocity = it.getYVelocity(scrollPointerId)
                        if (yVelocity > 0 || (yVelocity < 0 && scrollUpTotalDy > 0)) {
                            if (isAllowScroll()) {
                                // The fling runs between minus the drag-fling scroll range and 0.
                                fling(parent, child, -getScrollRangeForDragFling(child), 0, yVelocity)
                            }
                        }
                    }
                }
                scrollUpTotalDy = 0
                isBeingDragged = false
                scrollPointerId = INVALID_POINTER
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerId = scrollPointerId
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                if (activePointerIndex == -1) return false

                val y = ev.getY(activePointerIndex).toInt()
                // A positive dy means the finger moved up.
                var dy = lastTouchY - y

                if (dy > 0) {
                    scrollUpTotalDy += abs(dy)
                }
                if (!isBeingDragged && abs(dy) > touchSlop) {
                    isBeingDragged = true
                    // The slop is subtracted from the first delta so the bar does not jump. For
                    // example, lastTouchY 500, y 480 and slop 8 give dy 20 and a scroll of 12.
                    dy = if (dy > 0) dy - touchSlop else dy + touchSlop
                }
                if (isBeingDragged) {
                    // lastTouchY moves only while dragging, so before the drag starts, dy measures
                    // the whole distance from the press.
                    lastTouchY = y
                    if (isAllowScroll()) {
                        // The offset is kept between getMaxDragOffset(child) and 0.
                        scroll(parent, child, dy, getMaxDragOffset(child), 0)
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The new finger takes over, and its Y becomes the reference so that the next
                // delta does not jump.
                scrollPointerId = ev.getPointerId(pointerIndex)
                lastTouchY = ev.getY(pointerIndex).toInt()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = ev.getPointerId(pointerIndex)
                // With three pointers, lifting index 2 hands tracking to index 1, and lifting
                // index 0 or 1 hands it to index 2.
                if (pointerId == scrollPointerId) {
                    // Hand tracking over to the last remaining pointer
                    val newPointerIndex = if (pointerIndex == ev.pointerCount - 1) ev.pointerCount - 2 else ev.pointerCount - 1
                    scrollPointerId = ev.getPointerId(newPointerIndex)
                    lastTouchY = ev.getY(newPointerIndex).toInt()
                }
            }
        }

        velocityTracker?.addMovement(ev)
        // Every event that gets past the ACTION_DOWN checks is reported as handled.
        return true
    }

    companion object {
        /**
         * This has the same value as MotionEvent.INVALID_POINTER_ID, which the move branch of
         * onInterceptTouchEvent compares against.
         */
        private const val INVALID_POINTER = -1
    }
}
