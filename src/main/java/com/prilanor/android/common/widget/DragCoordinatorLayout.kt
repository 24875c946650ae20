/*
 * Lets the user stretch a header view by dragging down inside a coordinator layout.
 * dispatchTouchEvent passes each event to handleTouchEvent when enableDrag is set, then always
 * hands it on to normal dispatch. On move events, downward deltas are damped, the extra height is
 * clamped between zero and maxDragHeight minus originalHeight, and the result becomes the header's
 * layout height. Dragging needs the header view, a non-zero original height and an app bar child;
 * both setters locate the app bar and pass their values to its DragViewBehavior.
 */
package com.prilanor.android.common.widget

import android.view.MotionEvent
import android.view.View
import androidx.annotation.FloatRange
import androidx.camera.video.internal.HintTextRunnable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.animation.TabFadeAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.DragViewBehavior
import com.google.android.material.appbar.FixAppBarLayout
import kotlin.math.abs
import kotlin.math.pow

class DragCoordinatorLayout protected constructor() : CoordinatorLayout(null) {

    @JvmField
    var headerView: View? = null

    @JvmField
    var originalHeight: Int = 0

    @JvmField
    var appBarLayout: FixAppBarLayout? = null

    @JvmField
    var appBarOffset: Int = 0

    /**
     * Previous position of the active pointer, used for per-move deltas; set to -1 when the
     * gesture ends.
     */
    @JvmField
    var lastX: Int = 0

    @JvmField
    var lastY: Int = 0

    @JvmField
    var downY: Int = 0

    @JvmField
    var activePointerId: Int = 0

    // Damped offset of the latest move event
    @JvmField
    var dragOffset: Int = 0

    // Accumulated extra height of the header above its original height
    @JvmField
    var headerOffset: Int = 0

    @JvmField
    var isDragging: Boolean = false

    @JvmField
    var resumeAnimator: TabFadeAnimator? = null

    /**
     * Exponent applied to downward deltas; for example, 0.5 turns a 16 px move into 4 px.
     */
    @FloatRange(from = 0.0, to = 1.0)
    var dampFactor: Double = 0.0

    @FloatRange(from = 0.0, to = 1.0)
    var flingFactor: Double = 0.0

    var headerResumeDuration: Long = 0L

    var dragListener: StateCallback? = null

    var maxDragHeight: Int = 0

    var enableFling: Boolean = false

    var enableDrag: Boolean = false

    /**
     * Calls start() only on END to START and reset() only on START or DRAGGING to END. It calls
     * stop() on every set to DRAGGING, which happens on each accepted move. A change such as
     * DRAGGING back to START calls nothing.
     */
    var dragState: DragState = DragState.END
        private set(value) {
            val current = field
            if (current == DragState.END && value == DragState.START) {
                dragListener?.start()
            } else if ((current == DragState.START || current == DragState.DRAGGING) && value == DragState.END) {
                dragListener?.reset()
            } else if (value == DragState.DRAGGING) {
                dragListener?.stop()
            }
            field = value
        }

    class AllowAllDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return true
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun handleTouchEvent(event: MotionEvent) {
        if (!isHeaderReady()) {
            return
        }
        val actionIndex = event.actionIndex
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (isHeaderReady()) {
                    val animator = resumeAnimator
                    if (animator != null && animator.isRunning()) {
                        animator.cancel()
                    }
                }
                throw NullPointerException()
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    return
                }
                val x = event.getX(pointerIndex).toInt()
                val y = event.getY(pointerIndex).toInt()
                val dx = x - lastX
                val dy = y - lastY
                lastX = x
                lastY = y
                if (!isDragging) {
                    // Only a mostly vertical move may start a drag
                    if (abs(y - downY) <= 0 || abs(dy) <= abs(dx) * 2) {
                        // For example, dx 3 with dy 5 is rejected because 5 <= 6, while dy 7
                        // passes.
                        return
                    }
                    // A drag can start only when the header is set up and appBarOffset is 0. If a
                    // listener is set, its isActive() must also return true.
                    var canStart = isHeaderReady() && appBarOffset == 0
                    val listener = dragListener
                    if (listener != null) {
                        canStart = canStart && listener.isActive()
                    }
                    if (!canStart) {
                        return
                    }
                }
                if (!isDragging) {
                    isDragging = true
                    dragState = DragState.START
                }
                if (!isHeaderReady()) {
                    return
                }
                // Upward deltas are not damped, so the header shrinks at full finger speed.
                dragOffset = if (dy >= 0) dy.toDouble().pow(dampFactor).toInt() else dy
                dragState = DragState.DRAGGING
                // With originalHeight 200 and maxDragHeight 500, maxOffset is 300. Then
                // headerOffset 280 plus dragOffset 40 gives 320, which is stored as 300, and any
                // total below 0 is stored as 0.
                val maxOffset = maxDragHeight - originalHeight
                val offset = headerOffset + dragOffset
                var newOffset = maxOffset
                if (offset < 0) {
                    newOffset = 0
                } else if (offset <= maxOffset) {
                    newOffset = offset
                }
                headerOffset = newOffset
                // Once the header is back at its original height, later moves must pass the start
                // test again. dragState stays DRAGGING until up or cancel.
                if (newOffset == 0) {
                    isDragging = false
                }
                val newHeight = originalHeight + newOffset
                val header = headerView!!
                if (header.height != newHeight) {
                    val layoutParams = header.layoutParams
                    layoutParams.height = newHeight
                    header.layoutParams = layoutParams
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Resets tracking and moves to END, which calls reset() only if a drag had
                // started.
                lastX = -1
                lastY = -1
                downY = -1
                isDragging = false
                dragState = DragState.END
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The new pointer becomes the reference point, so the next delta does not jump.
                activePointerId = event.getPointerId(actionIndex)
                lastX = event.getX(actionIndex).toInt()
                lastY = event.getY(actionIndex).toInt()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (event.getPointerId(actionIndex) != activePointerId) {
                    return
                }
                // Picks a remaining pointer: the second-to-last index if the last one lifted,
                // otherwise the last. With three pointers, lifting index 2 selects index 1, and
                // lifting index 0 selects index 2.
                val pointerIndex = if (actionIndex == event.pointerCount - 1) event.pointerCount - 2 else event.pointerCount - 1
                activePointerId = event.getPointerId(pointerIndex)
                lastX = event.getX(pointerIndex).toInt()
                lastY = event.getY(pointerIndex).toInt()
            }
        }
    }

    /**
     * Wires the first FixAppBarLayout child that has a DragViewBehavior, and does it only once. If
     * there is no such child, the field stays null and a later call tries again.
     */
    fun attachAppBarLayout() {
        if (appBarLayout != null) {
            return
        }
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is FixAppBarLayout && childAt.behavior is DragViewBehavior) {
                appBarLayout = childAt
                break
            }
        }
        appBarLayout?.behavior?.setDragCallback(AllowAllDragCallback())
        appBarLayout?.addOnOffsetChangedListener(DragOffsetListener(this))
    }

    /**
     * An originalHeight of 0 counts as not yet set.
     */
    fun isHeaderReady(): Boolean {
        return appBarLayout != null && headerView != null && originalHeight != 0
    }

    /**
     * An IllegalArgumentException from handling is dropped, and the event still reaches super, so
     * children still receive it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (enableDrag) {
            try {
                handleTouchEvent(event)
            } catch (e: IllegalArgumentException) {
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Makes sure the app bar is found before passing the height to its DragViewBehavior, if it has
     * one.
     */
    fun setHeaderOriginalHeight(height: Int) {
        originalHeight = height
        attachAppBarLayout()
        val layout = appBarLayout
        if (layout != null) {
            val dragViewBehavior = layout.behavior as? DragViewBehavior
            dragViewBehavior?.setHeaderOriginalHeight(height)
        }
    }

    fun setHeaderView(view: View) {
        headerView = view
        view.post(HintTextRunnable(this, view))
        attachAppBarLayout()
        val layout = appBarLayout
        if (layout != null) {
            val dragViewBehavior = layout.behavior as? DragViewBehavior
            dragViewBehavior?.setHeaderView(view)
        }
    }
}
