package com.prilanor.android.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.view.common.ViewUtils
import kotlin.math.abs
import kotlin.math.atan2

/**
 * A layout whose children (stickers, text layers) the user picks by touch and drags; the picked
 * child gets a border with round points at its corners. Written from its callers: the border,
 * rotate and move pieces beside it in this package, DispatchTouchListener, the remove click
 * (ViewClickListener) and the select task (DispatchRunnable). A ConstraintLayout: the editors' layouts
 * (live_cut's ThemeLayout) place their layers by constraints (SplitLayoutHelper).
 */
open class RemovableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class BorderState {
        SHOW, HIDE, MOVE_END, SCALE_START, SCALING, SCALE_END, EXPAND_START, EXPAND_END, ROTATE_START, ROTATE_END
    }

    enum class PointGravity { NONE, TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

    fun interface BorderStateListener {
        fun onBorderStateChanged(state: BorderState, target: View)
    }

    fun interface OnCloseListener {
        fun onClose(view: View)
    }

    fun interface RemoveCallback {
        fun onRemove()
    }

    /**
     * Layout params of a child that can be picked; [isRemovableEnable] false leaves it fixed.
     */
    open class RLayoutParams : ConstraintLayout.LayoutParams {
        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ConstraintLayout.LayoutParams) : super(source)

        fun interface PointFilter {
            fun shouldShow(view: View, gravity: PointGravity): Boolean
        }

        @JvmField
        var isRemovableEnable = true

        @JvmField
        var pointFilter: PointFilter? = null

        /** The editor's handles on this child: close, mirror, the edge/corner drag modes, the lines' centre points. */
        @JvmField
        var isShowClose = false

        @JvmField
        var isShowMirror = false

        @JvmField
        var edgeMode = 0

        @JvmField
        var cornerMode = 0

        @JvmField
        var isShowHorizontalLineCenterPoint = false

        @JvmField
        var isShowVerticalLineCenterPoint = false

        /** True while a handle resizes the child (its height then follows the drag). */
        @JvmField
        var resizing = false
    }

    /**
     * A view laid over the whole layout that follows the picked child (it takes no touches).
     */
    open class ApplyView(context: Context) : FrameLayout(context) {
        init {
            setWillNotDraw(false)
        }
    }

    inner class SecondaryApplyView(context: Context) : ApplyView(context)

    class DashView(context: Context) : ApplyView(context)

    class RotateView(context: Context) : ApplyView(context)

    class BottomGroupView(context: Context) : ApplyView(context) {
        companion object {
            const val DEFAULT_MODE = 0
        }
    }

    /**
     * The border of the picked child: [frameRect] is the child's frame in the layout, kept in step
     * with the child by [applyTargetLayout].
     */
    class BorderView(context: Context) : ApplyView(context) {
        @JvmField
        val frameRect = RectF()

        /** The frame when the current move began. */
        @JvmField
        val snapshotRect = RectF()

        /** The outline of the corner point being drawn. */
        @JvmField
        val linePath = Path()

        @JvmField
        var isMagnetActive = false

        @JvmField
        var moving = false

        /**
         * Puts the frame's edges at the given places (null leaves that side); left wins over
         * right and top over bottom, and the frame keeps its size.
         */
        fun adjustBy(left: Float?, top: Float?, right: Float?, bottom: Float?) {
            val dx = left?.let { it - frameRect.left } ?: right?.let { it - frameRect.right } ?: 0f
            val dy = top?.let { it - frameRect.top } ?: bottom?.let { it - frameRect.bottom } ?: 0f
            frameRect.offset(dx, dy)
        }

        /** Moves the picked child to the frame. */
        fun applyTargetLayout() {
            val host = parent as? RemovableView ?: return
            val target = host.targetView ?: return
            host.applyRectLayout(target, frameRect)
            host.onRectChanged(target, frameRect)
            invalidate()
        }

        fun resetMoveState() {
            moving = false
            isMagnetActive = false
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val host = parent as? RemovableView ?: return
            val target = host.targetView ?: return
            canvas.save()
            canvas.rotate(target.rotation, frameRect.centerX(), frameRect.centerY())
            host.linePaint.style = Paint.Style.STROKE
            host.linePaint.color = host.borderLineColor
            host.linePaint.strokeWidth = host.borderPointStrokeWith
            canvas.drawRect(frameRect, host.linePaint)
            val filter = (target.layoutParams as? RLayoutParams)?.pointFilter
            for ((gravity, x, y) in listOf(
                Triple(PointGravity.TOP_LEFT, frameRect.left, frameRect.top),
                Triple(PointGravity.TOP_RIGHT, frameRect.right, frameRect.top),
                Triple(PointGravity.BOTTOM_LEFT, frameRect.left, frameRect.bottom),
                Triple(PointGravity.BOTTOM_RIGHT, frameRect.right, frameRect.bottom)
            ) + if ((target.layoutParams as? RLayoutParams)?.isShowHorizontalLineCenterPoint == true) listOf(
                Triple(PointGravity.TOP_CENTER, frameRect.centerX(), frameRect.top),
                Triple(PointGravity.BOTTOM_CENTER, frameRect.centerX(), frameRect.bottom)
            ) else emptyList()) {
                if (filter != null && !filter.shouldShow(target, gravity)) continue
                linePath.reset()
                linePath.addCircle(x, y, host.borderPointRadius, Path.Direction.CW)
                RemovableDrawLineCenterPointBlock(host, canvas, this).invoke()
            }
            canvas.restore()
        }
    }

    /**
     * What the rotate handle's gesture keeps between events.
     */
    class GestureState(@JvmField val touchSlop: Int, @JvmField val moveIcon: View) {
        @JvmField
        var isVisibleToggle = false

        @JvmField
        var targetView: View? = null

        @JvmField
        var lastRotation = 0f

        @JvmField
        var pendingTask: Runnable? = null
    }

    /**
     * Set on each child that can be picked: a touch picks it and drags it.
     */
    class RemovableTouchListener : OnTouchListener {
        /** The child was already picked when the touch went down: a tap on it (no move) clicks it. */
        private var pickedAtDown = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val host = v.parent as? RemovableView ?: return false
            if ((v.layoutParams as? RLayoutParams)?.isRemovableEnable == false) return false
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // A child behind the touched one takes the touch when the host lets it pass through.
                val behind = (host.indexOfChild(v) - 1 downTo 0).map { host.getChildAt(it) }.firstOrNull {
                    it !is ApplyView && it.layoutParams is RLayoutParams && it.visibility == VISIBLE && host.hitTestView(it, host.touchX, host.touchY)
                }
                val target = if (behind != null && host.shouldSelectBehind(v, behind, event.rawX, event.rawY)) behind else v
                pickedAtDown = target === v && host.targetView === v
                if (host.targetView !== target) host.selectTarget(target)
            }
            val tap = event.actionMasked == MotionEvent.ACTION_UP && pickedAtDown && !host.borderView.moving
            handleBorderTouch(host, v, event)
            if (tap) host.onTargetClick(v)
            return true
        }
    }

    /** A tap on the picked child. */
    open fun onTargetClick(view: View) {
    }

    @JvmField
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    var borderLineColor = Color.WHITE

    @JvmField
    var borderPointColor = Color.WHITE

    @JvmField
    var borderPointStrokeColor = 0xFF333333.toInt()

    @JvmField
    var borderPointStrokeWith = ViewUtils.dpToPx(context, 1f).toFloat()

    @JvmField
    var borderPointRadius = ViewUtils.dpToPx(context, 5f).toFloat()

    /** The latest touch point in this layout, and where the gesture went down. */
    @JvmField
    var touchX = 0f

    @JvmField
    var touchY = 0f

    @JvmField
    var prevX = 0f

    @JvmField
    var prevY = 0f

    @JvmField
    var downX = 0f

    @JvmField
    var downY = 0f

    /** The picked child's rotation when the rotate gesture went down. */
    @JvmField
    var startRotation = 0f

    var targetView: View? = null

    var onCloseListener: OnCloseListener? = null

    /** While true the layout takes no touches, so no child can be picked or moved. */
    var isTouchLocked = false

    var currentTargetPointGravity = PointGravity.NONE

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    val borderView: BorderView by lazy(RemovableBorderViewFactory(this))

    private val applyViews: ArrayList<ApplyView> by lazy(RemovableApplyViewsFactory(this))

    private val touchListener: RemovableTouchListener by lazy(RemovableTouchListenerFactory(this))

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child !is ApplyView && child.layoutParams is RLayoutParams) {
            child.setOnTouchListener(touchListener)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ConstraintLayout.LayoutParams {
        val lp = super.generateLayoutParams(attrs)
        return RLayoutParams(lp)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchLocked) return false
        touchX = ev.x
        touchY = ev.y
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch that no child takes lets the picked child go.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && targetView != null) {
            selectTarget(null)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Picks [view] (null lets the picked one go): the border is shown around it.
     */
    open fun selectTarget(view: View?) {
        val old = targetView
        if (old === view) return
        targetView = view
        if (old != null) notifyBorderState(BorderState.HIDE, old)
        if (view == null) {
            hideApplyViews()
            return
        }
        applyViews.forEach {
            if (it.parent == null) addView(it, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
            it.visibility = VISIBLE
            it.bringToFront()
        }
        borderView.frameRect.set(
            view.left + view.translationX, view.top + view.translationY,
            view.right + view.translationX, view.bottom + view.translationY
        )
        borderView.invalidate()
        notifyBorderState(BorderState.SHOW, view)
    }

    /**
     * Whether ([x], [y]) in this layout falls on [view], its rotation and scale counted.
     */
    fun hitTestView(view: View, x: Float, y: Float): Boolean {
        val point = floatArrayOf(x - view.left, y - view.top)
        val inverse = Matrix()
        if (!view.matrix.invert(inverse)) return false
        inverse.mapPoints(point)
        return point[0] >= 0 && point[0] <= view.width && point[1] >= 0 && point[1] <= view.height
    }

    /** Lays [view] out at [rect] (this layout's coordinates); by default by translation. */
    open fun applyRectLayout(view: View, rect: RectF) {
        view.translationX = rect.left - view.left
        view.translationY = rect.top - view.top
    }

    /** Hides the border and handles (the picked child stays picked). */
    fun hideApplyViews() {
        applyViews.forEach { it.visibility = GONE }
    }

    fun setBorderLineColor(color: Int) {
        borderLineColor = color
        borderView.invalidate()
    }

    /** Whether a touch at the screen point ([x], [y]) on [view] goes to [candidate] behind it. */
    open fun shouldSelectBehind(view: View, candidate: View, x: Float, y: Float): Boolean = false

    /** Tells the close listener that [view] was closed. */
    open fun notifyClose(view: View) {
        onCloseListener?.onClose(view)
    }

    /** Called once [view] has been laid out at a new [rect]. */
    open fun onRectChanged(view: View, rect: RectF) {
    }

    open fun rotateView(view: View, degree: Float) {
        view.rotation = degree
        borderView.invalidate()
    }

    open fun notifyRotateEnd(view: View) {
        notifyBorderState(BorderState.ROTATE_END, view)
    }

    open fun notifyBorderState(state: BorderState, view: View?) {
        onBorderStateChanged(state, view)
    }

    open fun onBorderStateChanged(state: BorderState, view: View?) {
    }

    /**
     * Takes [view] out of the layout and tells the close listener.
     */
    open fun closeView(view: View) {
        if (targetView === view) selectTarget(null)
        removeView(view)
        notifyClose(view)
    }

    /**
     * Drags the picked child with the finger once it has moved past the touch slop.
     */
    private fun moveTarget(event: MotionEvent) {
        val target = targetView ?: return
        val border = borderView
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> BorderMoveViewAbsReset(this, border).invoke()
            MotionEvent.ACTION_MOVE -> {
                if (!border.moving && abs(touchX - downX) < touchSlop && abs(touchY - downY) < touchSlop) return
                border.moving = true
                border.frameRect.offset(touchX - prevX, touchY - prevY)
                prevX = touchX
                prevY = touchY
                border.applyTargetLayout()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (border.moving) notifyBorderState(BorderState.MOVE_END, target)
                BorderMoveViewReset(border).invoke()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** The angle in [0, 360). */
        @JvmStatic
        fun normalizeAngle(view: RemovableView, angle: Float): Float {
            val a = angle % 360f
            return if (a < 0) a + 360f else a
        }

        /** The angle, in degrees, of ([x], [y]) seen from the picked child's centre. */
        @JvmStatic
        fun getTargetAngle(view: RemovableView, x: Float, y: Float): Float {
            val frame = view.borderView.frameRect
            return Math.toDegrees(atan2((y - frame.centerY()).toDouble(), (x - frame.centerX()).toDouble())).toFloat()
        }

        /** Removes the picked child. */
        @JvmStatic
        fun getRemoveCallback(view: RemovableView): RemoveCallback = RemoveCallback {
            view.targetView?.let { view.closeView(it) }
        }

        @JvmStatic
        fun handleBorderTouch(view: RemovableView, v: View, event: MotionEvent) {
            view.moveTarget(event)
        }
    }
}
