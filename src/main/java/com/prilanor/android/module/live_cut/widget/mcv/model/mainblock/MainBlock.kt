/*
 * Draws and lays out a trimmable selection over the thumbnail strip: a handle on each side, the
 * outlined block between them, and a label showing the selection's duration. resizeItem must run
 * before layoutItem. resizeItem sizes the handle and label rects at the origin from the strip
 * height and the style. layoutItem only moves those rects, placing the handles by the delegate's
 * left and right time offsets. Touch handling, hit bounds and the offsets come from
 * MainBlockDelegate, which is given the same handle Rect objects that layout later changes in
 * place. The touch recognizer only picks this item while it is focused, because isResizable
 * returns the focus flag.
 */
package com.prilanor.android.module.live_cut.widget.mcv.model.mainblock

import app.pagestack.getBlock
import app.pagestack.getItem
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.text.TextPaint
import app.cut.widget.CenterLine
import app.cut.widget.ThumbnailStrip
import app.cut.widget.TouchableItem
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerUtils
import com.prilanor.android.module.live_cut.widget.mcv.TimelineState

class MainBlock constructor(timeline: TimelineState) :
    TouchableItem(timeline) {

    /**
     * Scratch rect reused for several jobs: the strip bounds during resize and layout, the text
     * bounds during layout, and the inset outline during drawing. Its value has no meaning between
     * calls.
     */
    private val outlineRect = Rect() // Resuable

    private val leftHandleRect = Rect()
    private val rightHandleRect = Rect()
    /**
     * Span between the inner edges of the two handles. It is set only by layoutItem.
     */
    val blockRect = Rect()
    /**
     * Label background. resizeItem sets its size, layoutItem moves it, and onDraw fills it.
     */
    private val textRect = Rect()
    private val strokePaint: Paint
    private val fillPaint: Paint
    private val textPaint: TextPaint
    private val bitmapPaint: Paint
    private val path = Path()
    /**
     * Holds x,y radius pairs in the order top-left, top-right, bottom-right, bottom-left. Only the
     * bottom-right pair is ever set and the rest stay 0, so only that corner is rounded.
     */
    private val cornerRadii = FloatArray(8)
    private var label = ""

    /**
     * 文字坐标
     */
    private val textPosition = Point()

    val delegate: MainBlockDelegate

    init {
        // Starts unfocused, so isResizable is false and the touch recognizer skips this item until
        // onFocusChanged(true).
        active = false
        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
        textPaint = TextPaint().apply { isAntiAlias = true }
        bitmapPaint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }
        // These are the same handle Rect objects that resizeItem and layoutItem later change in
        // place.
        delegate = MainBlockDelegate(
            timeline,
            leftHandleRect, rightHandleRect
        )
    }

    override fun onTouchDown(timeline: TimelineState, x: Float, y: Float): Boolean {
        return delegate.onTouchDown(timeline, x, y)
    }

    override fun onTouchUp(timeline: TimelineState, x: Float, y: Float): Boolean {
        return delegate.onTouchUp(timeline, x, y)
    }

    /**
     * The position and the cancel flag are ignored. On release or cancel, only the delegate's drag
     * state and seek animation are stopped.
     */
    override fun onDrag(timeline: TimelineState, x: Float, y: Float, flag: Boolean) {
        delegate.resetDrag()
        delegate.stopSeekAnim()
    }

    override fun onDraw(timeline: TimelineState, canvas: Canvas, rect: Rect) {
        val style = timeline.config.progressStyle
        val strokeWidth = timeline.dpToPx(style.strokeWidth)
        val shadowColor = style.shadowColor
        val textColor = style.textColor
        val textRadius = timeline.dpToPx(style.spacing)

        fillPaint.color = textColor
        // The path is rebuilt every frame because textRect moves on each layout.
        path.reset()
        // bottom-right corner
        cornerRadii[4] = textRadius
        cornerRadii[5] = textRadius
        path.addRoundRect(
            textRect.left.toFloat(),
            textRect.top.toFloat(),
            textRect.right.toFloat(),
            textRect.bottom.toFloat(),
            cornerRadii,
            Path.Direction.CW
        )
        // The label background is filled with the style's textColor, while the label text itself
        // is drawn in shadowColor.
        canvas.drawPath(path, fillPaint)
        textPaint.color = shadowColor
        // drawText takes a baseline y. layoutItem has already pushed textPosition.y down by the
        // text height.
        canvas.drawText(
            label,
            textPosition.x.toFloat(),
            textPosition.y.toFloat(),
            textPaint
        )
        strokePaint.color = style.color
        strokePaint.strokeWidth = strokeWidth.toFloat()
        // A stroke is centred on the rect edge, so the rect is widened by half the stroke and
        // narrowed by half vertically. For example, stroke 4 and block x 100..300, y 0..60 give
        // outline 98..302 by 2..58. The top and bottom lines then stay inside the block, and the
        // side lines cover x 96..100 and 300..304, on the handles.
        val swOffset = (strokeWidth / 2).toInt()
        outlineRect.set(blockRect)
        outlineRect.left -= swOffset
        outlineRect.right += swOffset
        outlineRect.top += swOffset
        outlineRect.bottom -= swOffset
        canvas.drawRect(outlineRect, strokePaint)

        val leftBitmap = style.foregroundBitmap
        if (leftBitmap != null) {
            // A null source rect scales the whole bitmap into the handle rect.
            canvas.drawBitmap(leftBitmap, null, leftHandleRect, bitmapPaint)
        }
        val rightBitmap = style.backgroundBitmap
        if (rightBitmap != null) {
            canvas.drawBitmap(rightBitmap, null, rightHandleRect, bitmapPaint)
        }
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        // Only the two handle areas take touches. The block and label do not.
        return delegate.leftBounds.contains(
            x.toInt(),
            y.toInt()
        ) || delegate.rightBounds.contains(
            x.toInt(),
            y.toInt()
        )
    }

    override fun isResizable(): Boolean {
        return active
    }

    override fun layoutItem(timeline: TimelineState, rect: Rect, coveredRect: Rect) {
        val style = timeline.config.progressStyle
        // The label text size is taken from the style's radius value.
        val textSize = timeline.dpToPx(style.radius)
        val strip = timeline.modelStore.getItem(ThumbnailStrip::class.java)!!
        outlineRect.set(strip.bounds2)

        // With offset 0, the left handle's right edge sits on the strip's left edge. For example,
        // strip left 100, handle width 15 and an offset of 40 px give a handle spanning 125..140.
        val leftHandleLeft: Int = (outlineRect.left
            - leftHandleRect.width()
            ) + timeline.timeToPx(
            delegate.leftOffset
        )
        val leftHandleTop: Int = outlineRect.top
        leftHandleRect.offsetTo(leftHandleLeft, leftHandleTop)
        // With offset 0, the right handle starts at the strip's right edge and lies outside it.
        val rightHandleLeft: Int = (outlineRect.right
            + 0) + timeline.timeToPx(
            delegate.rightOffset
        )
        val rightHandleTop: Int = outlineRect.top
        rightHandleRect.offsetTo(rightHandleLeft, rightHandleTop)

        // Both handles share the strip's top and height, so the block gets the same vertical span.
        blockRect.left = leftHandleRect.right
        blockRect.right = rightHandleRect.left
        val listRight = blockRect.right
        blockRect.top = leftHandleRect.top
        blockRect.bottom = rightHandleRect.bottom

        // The label starts at the block's left edge but not before rect.left, and it never runs
        // past the block's right edge. The second clamp wins when both conflict. For example,
        // block right 50 and label width 80 give x -30.
        var tgtX = leftHandleRect.right
        val listLeft: Int = rect.left
        if (tgtX < listLeft) {
            tgtX = listLeft
        }
        if (tgtX > listRight - textRect.width()) {
            tgtX = listRight - textRect.width()
        }
        textRect.offsetTo(tgtX, blockRect.top)

        // The label shows the time covered by the block's pixel width, not the stored offsets.
        val duration = timeline.pxToTime(blockRect.width())
        // Without a formatter, the duration is formatted as total minutes and seconds ("mm.ss")
        // and gets an "s" suffix.
        label = if (style.formatter.let { it == null }) String.format(
            "%02d.%02d", duration.toLong() / 60000, duration.toLong() / 1000 % 60
        ) + "s" else style.formatter!!.invoke(duration)
        textPaint.textSize = textSize.toFloat()
        val textWidth = textPaint.measureText(label)
        // Only the measured bounds' height is used. The width comes from measureText above.
        textPaint.getTextBounds(
            label,
            0, label.length,
            outlineRect
        )
        val textHeight: Int = outlineRect.height()
        // tempRect is a shared scratch rect from MediaControllerUtils, so its contents must be
        // used before another caller changes it.
        val tempRect = MediaControllerUtils.tempRect

        tempRect.set(0, 0, textWidth.toInt(), textHeight)
        MediaControllerUtils.INSTANCE.centerVertically(tempRect, textRect)
        // When the label box is wider than the text, the text is centred horizontally. For
        // example, box left 30 and width 120 with text width 80 give text left 50.
        if (textRect.width() > tempRect.width()) {
            tempRect.offsetTo(
                textRect.left + (textRect.width() - tempRect.width()) / 2,
                tempRect.top
            )
        }
        textPosition.set(
            (tempRect.left - 0).toInt(),
            (tempRect.top - 0).toInt()
        )
        // Moves from the text's top to its baseline so that drawText places the text inside
        // tempRect.
        textPosition.y += textHeight

    }

    override fun resizeItem(timeline: TimelineState, rect: Rect, coveredRect: Rect) {
        val style = timeline.config.progressStyle
        val strokeWidth = timeline.dpToPx(style.strokeWidth)
        val textAreaWidth = timeline.dpToPx(style.size).toFloat()
        val textAreaHeight: Float = timeline.dpToPx(style.textSize).toFloat()

        val lockLine = timeline.modelStore.getItem(
            CenterLine::class.java
        )!!
        // The center line is resized first, with the same arguments.
        lockLine.resizeItem(timeline, rect, coveredRect)
        val strip = timeline.modelStore.getItem(ThumbnailStrip::class.java)!!

        outlineRect.set(strip.bounds2)
        val height = outlineRect.height()
        // With no bitmap, a handle is as wide as the stroke. Otherwise its width keeps the
        // bitmap's aspect at the strip height, so height 60 and a 20x80 bitmap give 15.
        val leftWidth = if (style.foregroundBitmap == null) strokeWidth.toInt() else getScaledWidth(
            height,
            style.foregroundBitmap!!
        )

        leftHandleRect.set(0, 0, leftWidth, height)
        val rightWidth = if (style.backgroundBitmap == null) strokeWidth.toInt() else getScaledWidth(
            height,
            style.backgroundBitmap!!
        )
        rightHandleRect.set(0, 0, rightWidth, height)
        // Only sizes are set here, at the origin. layoutItem positions these rects with offsetTo,
        // which keeps their size.
        textRect.set(0, 0, textAreaWidth.toInt(), textAreaHeight.toInt())
    }

    override fun onFocusChanged(focused: Boolean) {
        active = focused
        // Redraws at once so the handles appear or disappear with focus.
        view.view.invalidate()
    }

    private fun getScaledWidth(sourceHeight: Int, drawable: Bitmap): Int {
        // Scales the width by the same factor that maps the bitmap height to sourceHeight.
        return (sourceHeight.toFloat() * (drawable.width.toFloat() / drawable.height)).toInt()
    }

    fun getDuration(): Long {
        val sourceDuration = view.modelStore.getItem(
            ThumbnailStrip::class.java
        )!!.view.totalDuration
        // A positive leftOffset trims from the start and a positive rightOffset extends the end.
        // For example, total 10000, left 2000 and right -1000 give 7000.
        return sourceDuration - delegate.leftOffset + delegate.rightOffset
    }
}
