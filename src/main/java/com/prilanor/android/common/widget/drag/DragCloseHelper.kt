/*
 * Handles a drag-down-to-dismiss gesture from touch events passed to configDrag. A single-pointer
 * downward move that passes the touch slop starts a drag. Later moves translate and scale the drag
 * view, fade the background and report progress to every listener. On release the view either
 * closes, optionally finishing after transition, or animates back through performResume.
 * resetTouchState clears touch fields at each down and on pointer changes, and a drag can only
 * start if the gesture began inside the drag view.
 */
package com.prilanor.android.common.widget.drag

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import app.animation.TabFadeAnimator
import com.prilanor.android.common.extension.view.isTouchInside
import kotlin.math.absoluteValue

/**
 * 拖动辅助工具.
 * [backgroundView]和[dragView]需要host activity提供.
 *
 */
class DragCloseHelper(val context: Context) {
    var dragView: View? = null

    var backgroundView: View? = null

    /**
     * 拖动恢复时的动画
     */
    private var resumeAnimator: TabFadeAnimator? = null

    /**
     * 触摸是否在拖动视图内
     */
    private var touchInDragView = false

    /**
     * 是否正在拖动
     */
    private var dragging = false

    private var pointerId = 0

    private var downX = -1F

    private var downY = -1F

    private var anchorX = -1F

    private var anchorY = -1F

    private var offsetX = 0F

    private var offsetY = 0F

    private var pendingCancelled = false

    private var pendingRunnable: Runnable = PendingTouchRunnable(this)

    private var gestureLocked = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * 拖动恢复时的动画持续时间
     * @see performResume
     */
    var resumeDuration = 100L

    private val listeners = mutableListOf<DragListener>()

    private val trackedViews = mutableListOf<View>()

    var interceptor: DragTouchInterceptor? = null

    /**
     * Y轴的位移距离
     */
    var translationY = 0F

    /**
     * X轴的位移距离
     */
    var translationX = 0F

    /**
     * 拖动结束后是否执行[androidx.appcompat.app.AppCompatActivity.supportFinishAfterTransition]
     */
    var finishWithTransition = true

    var minScale = 0.5F

    /**
     * Pixels of downward translation a release must exceed to close instead of snapping back.
     */
    var dismissDistance = 500

    init {
        addListener(DefaultDragListener(this))
    }

    /**
     * 收回拖动视图
     */
    private fun performResume() {
        // Returns early if already animating back or if there is no vertical offset, which also
        // keeps the ratio below from dividing by zero.
        if (dragView == null || resumeAnimator?.isRunning == true) return
        if (translationY == 0F) return
        val dragView = dragView!!
        // Keeps X in proportion to Y while Y returns to 0; e.g. X 30 and Y 300 give 0.1, so at Y
        // 150 the view sits at X 15.
        val ratioX = translationX / translationY
        TabFadeAnimator().apply {
            setValues(translationY, 0F)
            setUpdateListener {
                translationY = it as Float
                offsetY = translationY
                translationX = ratioX * translationY
                offsetX = translationX
                dragView.translationX = offsetX
                dragView.translationY = offsetY
                if (translationY >= 0) {
                    val alpha = 1 - (translationY / dragView.height).absoluteValue
                    val mAlpha = alpha.coerceAtLeast(minScale)
                    dragView.scaleX = mAlpha
                    dragView.scaleY = mAlpha
                }
            }
            duration = resumeDuration
            // The background becomes fully opaque and the translation zeroed only here, before
            // listeners hear onDragRestored.
            setEndListener {
                resumeAnimator = null
                backgroundView?.background?.mutate()?.alpha = 255
                translationY = 0F
                translationX = 0F
                listeners.forEach {
                    it.onDragRestored()
                }
            }
        }.apply {
            start()
            resumeAnimator = this
        }
    }

    private fun resetTouchState() {
        dragging = false
        downX = -1F
        downY = -1F
        anchorX = -1F
        anchorY = -1F
        offsetX = 0F
        offsetY = 0F
        pendingCancelled = false
        gestureLocked = false
    }

    /**
     * 更新拖动视图的位置
     */
    private fun updateDrag(event: MotionEvent) {
        // Offsets are zero after a reset, so the translation is just the distance from the anchor
        // set where the drag began.
        translationX = event.x - anchorX + offsetX
        translationY = event.y - anchorY + offsetY
        // Worked: translationY 300 on a 1000 px view gives 0.7, background alpha 178 and scale
        // 0.7. At 800 it gives 0.2, and the scale stops at minScale 0.5. Upward drags keep full
        // opacity.
        val alpha1 = if (dragView == null) {
            0F
        } else if (translationY < 0) {
            1F
        } else {
            (1 - (translationY / dragView!!.height).absoluteValue)
                    .coerceAtMost(1F).coerceAtLeast(0F)
        }
        backgroundView?.background?.mutate()?.alpha = (alpha1 * 255).toInt()
        val alpha2 = alpha1.coerceAtLeast(minScale)
        dragView?.run {
            translationX = this@DragCloseHelper.translationX
            translationY = this@DragCloseHelper.translationY
            var alpha = alpha2
            scaleX = alpha
            scaleY = alpha
        }

        listeners.forEach {
            it.onDragProgress(alpha1)
        }
    }

    /**
     * Returns true when it consumes the event, so the caller skips normal dispatch.
     */
    fun configDrag(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Only a down decides whether the whole gesture is tracked, using raw screen
            // coordinates.
            touchInDragView = dragView?.isTouchInside(ev.rawX, ev.rawY) ?: false
        }
        if (!touchInDragView) return false
        if (interceptor?.interceptTouch(ev) == true) return false
        // A second finger cancels. An active drag snaps back and the event is consumed; otherwise
        // state is cleared and the event passes through.
        if (ev.pointerCount > 1) {
            if (dragging) {
                dragging = false
                performResume()
                return true
            } else {
                resetTouchState()
                return false
            }
        }
        if (dragView == null || backgroundView == null) return false

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 接受，开始下一个事件序列
                resetTouchState()
                downX = ev.x
                downY = ev.y
                anchorX = ev.x
                anchorY = ev.y
                pointerId = ev.getPointerId(0)
                pendingCancelled = true
                // Returns false so children still receive the down.
                return false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the anchor makes moves after the release be ignored until the next
                // down.
                anchorY = -1F
                if (!pendingCancelled) {
                    pendingCancelled = true
                    dragView?.removeCallbacks(pendingRunnable)
                }
                if (dragging) {
                    // 收回或finish
                    if (ev.actionMasked == MotionEvent.ACTION_UP && translationY > dismissDistance) {
                        listeners.forEach {
                            it.close()
                        }
                        if (finishWithTransition) {
                            (context as? FragmentActivity)?.supportFinishAfterTransition()
                        }
                    } else {
                        performResume()
                    }
                    dragging = false
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A move counts only after a down set the anchor and while the first pointer keeps
                // the same id; a new id ends any drag and resets state.
                val single = ev.actionMasked == MotionEvent.ACTION_MOVE &&
                        anchorY != -1F &&
                        if (pointerId != ev.getPointerId(0)) {
                            if (dragging) {
                                performResume()
                            }
                            resetTouchState()
                            false
                        } else {
                            true
                        }

                // Moves that fail this check are consumed, not passed on.
                if (!single || gestureLocked) {
                    return true
                }
                val movingX = ev.x
                val movingY = ev.y
                // Deltas are measured from the previous move, because downX and downY are updated
                // at the end of each move, so a single event must itself exceed the slop.
                val dx = (ev.x - downX).absoluteValue
                val dy = (ev.y - downY).absoluteValue
                val touchSlop = touchSlop
                val meetTouchSlop = dx > touchSlop || dy > touchSlop
                if (meetTouchSlop) {
                    if (!pendingCancelled) {
                        pendingCancelled = true
                        dragView?.removeCallbacks(pendingRunnable)
                    }
                }

                if (dragging) {
                    updateDrag(ev)
                }

                // Requires movement in this step that is downward and more vertical than
                // horizontal.
                val dragAble = ev.y - downY > 0 && dy > dx

                if (!dragging && meetTouchSlop && dragAble) {
                    dragging = true
                    // Anchoring at the current point makes the first update translate by zero, so
                    // the view does not jump by the slop distance.
                    anchorX = movingX
                    anchorY = movingY
                    listeners.forEach {
                        it.onDragStart()
                    }
                    updateDrag(ev)
                }

                downX = movingX
                downY = movingY

                // While dragging, every move is consumed; before that, moves reach the children.
                return dragging
            }
        }
        return false
    }

    fun addListener(listener: DragListener) {
        // Duplicates are ignored, so each listener is notified once per event.
        if (!listeners.contains(listener)) {
            listeners += listener
        }
    }
}
