/*
 * Draws a scrolling time ruler whose fixed center marker shows the time held in scrollOffset,
 * converting milliseconds to pixels with a fixed scale. Outside code supplies the position and
 * extent: setScrollOffset only stores the offset, while setSelectionEnd also rebuilds the tick
 * list through updateTickLabels. onDraw paints that tick list, a three-part bar, the recording
 * label, the selected-range handles and the center marker. Touches pass through a
 * GestureController into SectionGestureListener, which scrubs scrollOffset, starts a Scroller
 * fling that computeScroll turns back into times, or moves startTime/endTime when a handle is
 * grabbed. Its scrolling and flinging flags block outside position updates while the user is
 * interacting.
 */
package com.prilanor.android.module.live_cut.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import app.animation.TabFadeAnimator
import app.image.BitmapUtils
import app.util.DeviceUtils
import app.util.TimeFormatter
import com.prilanor.android.common.extension.getDrawable
import com.prilanor.android.common.extension.getString
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.view.common.ViewUtils
import dimen.DensityUtils
import gesture.GestureAdapter
import gesture.GestureController
import kotlin.math.max
import kotlin.math.min

/**
 * Timeline ruler used by the live-clip preview.
 *
 * The control draws tick labels on top, a three-section playback bar in the middle and a fixed
 * center marker. Touches can scrub the timeline or drag either handle of the selected clip range.
 * Time data is expressed in milliseconds throughout the component.
 */
class LiveTimeScaleView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val logcat = Logcat("LiveTimeScaleView", null)
    /**
     * Uses the screen width rather than the measured view width, so every pixel calculation
     * assumes the view spans the full screen.
     */
    private val viewWidth = DeviceUtils.getScreenSize(context).width.toFloat()

    companion object {
        const val ZERO_VALUE = 0
    }

    // Current timeline scale: how many milliseconds each pixel represents.
    private val millisPerPixel = 90000 / viewWidth

    // Spacing between major ruler labels in milliseconds.
    private val majorStepMillis = 20000

    // Time range sampled for ticks on each side of the current offset.
    private val visibleRangeMillis = 45000

    init {
        DensityUtils.dp2px(20)
    }

    // Separator used when formatting tick and duration labels.
    private val minuteSeparator = ":"

    // Tick positions with an optional label, rebuilt whenever the offset changes.
    private val tickLabels = ArrayList<Pair<Float, String?>>()

    /**
     * Shared by the labels, tick dots, bar sections and center marker; each draw step sets its
     * colour and text size before using it.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    // Handle bitmaps are decoded lazily.
    private val sectionStartBitmap: Bitmap by lazy {
        BitmapUtils.drawableToBitmap(getDrawable(R.mipmap.ic_live_section_start))
    }

    private val sectionEndBitmap: Bitmap by lazy {
        BitmapUtils.drawableToBitmap(getDrawable(R.mipmap.ic_live_section_end))
    }

    private val sectionStartRect = RectF()
    private val sectionEndRect = RectF()
    private val textBounds = Rect()
    /**
     * Scaling a very large dp value and dividing back yields a per-dp pixel factor in which the
     * integer rounding of dp2px becomes negligible; the other sizes in this class are multiples of
     * it.
     */
    private val scale = DensityUtils.dp2px(100000000).toFloat() / 100000000
    private val tickRadius = DensityUtils.dp2px(1).toFloat()
    /**
     * Height of the label band above the bar; labels are centered vertically at half of it.
     */
    private var labelOffset = 20 * scale
    /**
     * Height of the bar; the handle bitmaps extend past it by half of their extra height on each
     * side.
     */
    private var sectionPadding = 34 * scale
    private val colorStart = 0xFF0686FF.toInt()
    /**
     * Same hue as colorStart, but only partly opaque.
     */
    private val colorCenter = 0x4A0686FF
    private val colorEnd = 0xFF414141.toInt()
    /**
     * Works in pixel units; computeScroll converts its position back to milliseconds.
     */
    private val scroller = Scroller(context)
    private val leftScaleRect = RectF()
    private val centerScaleRect = RectF()
    private val rightScaleRect = RectF()

    /**
     * While false, every onDraw posts another frame callback.
     */
    private var paused = false
    private var hintText = ""
    private val recordingText = getString(R.string.live_cut_recording)
    private var minSectionDuration = 5000
    // Upper bound of the section duration; a drag check allows up to one extra second.
    private var maxSectionDuration = 30000

    // -1 means no segment is currently selected.
    var startTime = -1
        private set
    var endTime = -1
        private set

    val cutSectionTime: Pair<Int, Int>
        get() = Pair(startTime, endTime)
    private val minFlingVelocity =
        ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()

    private val choreographer = Choreographer.getInstance()
    private var lastFrameTime = 0L
    /**
     * Time in milliseconds shown under the center marker, kept between 0 and scrollMax by the
     * clamped setters.
     */
    private var scrollOffset = 0
    private var selectionEnd = 0
    /**
     * Largest end reported through setSelectionEnd; it only ever grows.
     */
    private var scrollMax = 0

    private var callback: TimeScaleCallback? = null

    fun setCallback(callback: TimeScaleCallback?) {
        this.callback = callback
    }

    /**
     * Truncates toward zero, so a fraction of a millisecond is dropped.
     */
    fun pixelsToMillis(pixels: Float): Int {
        return (pixels * millisPerPixel).toInt()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Convert Scroller's pixel position back to a clamped content timestamp.
            val newValue = scroller.currX.toFloat().let { x ->
                max(0, min(scrollMax, pixelsToMillis(x)))
            }
            if (newValue != scrollOffset) {
                scrollOffset = newValue
                updateTickLabels()
            }
            // Keeps the fling running only while it is still fast and strictly inside (0,
            // scrollMax); reaching either end stops it at once.
            if (scroller.currVelocity > minFlingVelocity &&
                newValue in 1 until scrollMax) {
                return
            }
            // Stop invalidating once the fling is no longer moving the timeline.
            scroller.abortAnimation()
            invalidate()
        } else if (eventCallBack.flinging) {
            callback?.setSeekable(true)
            eventCallBack.flinging = false
        }
    }

    /**
     * Truncates toward zero, so ticks just left of the center can round toward it by up to one
     * pixel.
     */
    fun millisToPixels(millis: Int): Int {
        return (millis / millisPerPixel).toInt()
    }

    /**
     * Whether the center marker currently lies inside the left section of the bar.
     */
    fun isCenterInSection(): Boolean {
        // Reads the rectangle from the last onDraw, so the result is only as current as the latest
        // frame.
        val left = leftScaleRect.left
        val right = leftScaleRect.right
        val half = viewWidth / 2
        return half in left..right
    }

    /**
     * Scrolls to the live edge with a short linear animation, then runs [action].
     */
    fun jumpToLiveTime(action: Runnable) {
        TabFadeAnimator(false, 1).apply {
            setDuration(160L)
            animator.interpolator = LinearInterpolator()
            // Animates from 0 to scrollOffset - scrollMax, which is zero or negative because the
            // offset never exceeds scrollMax.
            setIntValues(intArrayOf(0, scrollOffset - scrollMax))
            addUpdateListener {
                val value = it as Int
                // Each animated value is subtracted from the current offset and clamped to [0,
                // scrollMax].
                setScrollOffsetClamped(value)
            }
            onEnd = {
                action.run()
            }
            start()
            release()
        }
    }

    private fun setScrollOffsetClamped(value: Int) {
        // The value is a time delta that is subtracted, so a positive value moves back in time;
        // with offset 10000, scrollMax 30000 and value 15000 the result -5000 clamps to 0.
        val newOffset = max(0, min(scrollMax, scrollOffset - value))
        if (scrollOffset != newOffset) {
            scrollOffset = newOffset
            updateTickLabels()
        }
    }

    /**
     * Rebuilds the ticks whose time lies near the current offset.
     */
    fun updateTickLabels() {
        val labelInterval = majorStepMillis / 2
        // One labelInterval of margin is added on each side so that ticks just outside the
        // half-width range are still built.
        val startRange = max(0, scrollOffset - visibleRangeMillis - labelInterval)
        val endRange = scrollOffset + visibleRangeMillis + labelInterval

        // Integer division rounds down to a multiple of labelInterval; with offset 60000 the range
        // 5000..115000 becomes ticks 0, 10000, …, 110000.
        val majorInterval = startRange / labelInterval * labelInterval
        val finalMajorInterval = endRange / labelInterval * labelInterval

        tickLabels.clear()

        for (tick in majorInterval..finalMajorInterval step labelInterval) {
            // Every other tick gets a text label; the rest are drawn as dots.
            val secondsInterval = tick / 1000
            // Ticks fall every 10 s, and the tick's 10-second index decides the label: 0 s and 20
            // s get text, while 10 s and 30 s get dots.
            val isMajorInterval =
                ((secondsInterval / (majorStepMillis / 1000 / 2)) and 1) == 0
            // Positions are relative to the center marker, so the tick at scrollOffset lands at
            // half the width.
            val x = millisToPixels(tick - scrollOffset) + viewWidth / 2
            tickLabels.add(
                Pair(
                    x.toFloat(),
                    if (isMajorInterval) {
                        TimeFormatter.formatMinutesSeconds(secondsInterval, minuteSeparator)
                    } else {
                        null
                    }
                )
            )
        }

        invalidate()
    }

    fun clearCutSection() {
        if (startTime != -1 || endTime != -1) {
            startTime = -1
            endTime = -1
            invalidate()
        }
    }

    /**
     * Stores the offset without rebuilding the ticks; they update on the next updateTickLabels,
     * for example through setSelectionEnd.
     */
    fun setScrollOffset(offset: Int) {
        // Ignore external scroll-offset updates while the user is scrolling or flinging.
        if (!eventCallBack.scrolling && !eventCallBack.flinging) {
            scrollOffset = offset
        }
    }

    fun setSelectionEnd(end: Int) {
        // Ignore external updates while the user is scrolling or flinging.
        if (!eventCallBack.scrolling && !eventCallBack.flinging) {
            // A negative end is ignored, but the ticks are still rebuilt.
            if (end >= 0) {
                // Extend the timeline maximum so it always covers the reported end.
                scrollMax = max(scrollMax, end)
                // Because scrollMax has just been raised to at least end, this always equals end.
                selectionEnd = min(end, scrollMax)
            }
            updateTickLabels()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Skip drawing and keep invalidating while the callback reports false.
        if (callback != null && !callback!!.isDragging()) {
            invalidate()
            return
        }

        // Draw the visible tick labels.
        textPaint.color = 0xffb4b4b4.toInt()
        textPaint.textSize = 11 * scale
        val labelY = (labelOffset / 2f)
        for (labelScale in tickLabels) {
            labelScale.second?.let {
                // Labels are centered horizontally on the tick x, and vertically on labelY by half
                // the text height.
                textPaint.getTextBounds(it, 0, it.length, textBounds)
                canvas.drawText(
                    it,
                    (labelScale.first - textBounds.width() / 2),
                    labelY + (textBounds.height() / 2),
                    textPaint
                )
            } ?: canvas.drawCircle(labelScale.first, labelY, tickRadius, textPaint)
        }

        // Draw the center timeline.
        val scaleTopY = labelOffset + 10 * scale
        val scaleBottomY = scaleTopY + sectionPadding
        val centerX = viewWidth / 2

        // When the callback reports the frame as inactive, the blue sections stop at the center
        // marker.
        val maxDrawX = if (callback?.isFrameActive() == false) {
            centerX
        } else {
            viewWidth
        }
        // x positions of time 0, selectionEnd and scrollMax; for example, with width 1080, offset
        // 60000, selectionEnd 50000 and scrollMax 60000 they are 0, 420 and 540.
        val leftScaleTime = max(0f, millisToPixels(- scrollOffset) + centerX.toFloat())
        val centerScaleEndTime = max(0f, millisToPixels(selectionEnd - scrollOffset) + centerX.toFloat())
        val rightScaleTime = max(0f, millisToPixels(scrollMax - scrollOffset) + centerX.toFloat())

        // With those numbers the left section spans 0..420, the center section 420..540 and the
        // right section 540..1080; each boundary is capped at maxDrawX.
        leftScaleRect.set(leftScaleTime, scaleTopY, min(centerScaleEndTime, min(rightScaleTime, maxDrawX.toFloat())), scaleBottomY)
        centerScaleRect.set(min(centerScaleEndTime, min(rightScaleTime, maxDrawX.toFloat())), scaleTopY, min(rightScaleTime, maxDrawX.toFloat()), scaleBottomY)
        rightScaleRect.set(min(rightScaleTime, maxDrawX.toFloat()), scaleTopY, viewWidth.toFloat(), scaleBottomY)

        textPaint.color = colorStart
        canvas.drawRect(leftScaleRect, textPaint)

        textPaint.color = colorCenter
        canvas.drawRect(centerScaleRect, textPaint)

        textPaint.color = colorEnd
        canvas.drawRect(rightScaleRect, textPaint)

        // Show "recording" text if there is enough space.
        textPaint.color = 0xffffffff.toInt()
        textPaint.textSize = 14 * scale
        textPaint.getTextBounds(
            recordingText, 0, recordingText.length, textBounds
        )

        // The recording mark is anchored to the end of the center section, or to the end of the
        // timeline once that section reaches the right edge.
        var recordingTimeX = centerScaleRect.right
        // Once the center section reaches the right edge, the anchor moves to the scrollMax
        // position, which may lie beyond the view.
        if (!(recordingTimeX < viewWidth)) {
            recordingTimeX = millisToPixels(scrollMax - scrollOffset) + centerX
        }
        val recordingX = (recordingTimeX - textBounds.width() - 10 * scale)
        val recordingY = (scaleTopY + scaleBottomY + textBounds.height()) / 2f

        // Draw recording text if there is enough space.
        val isTextFullyVisible =
            recordingX < viewWidth && recordingX + textBounds.width() > 0
        val hasEnoughSpace =
            recordingTimeX - leftScaleRect.right > textBounds.width() + 20 * scale
        val showRecording = isTextFullyVisible && hasEnoughSpace
        if (showRecording) {
            canvas.drawText(
                recordingText,
                recordingX,
                recordingY.toFloat(),
                textPaint
            )
        }

        // Draw hint text.
        val hintX = recordingTimeX + viewWidth / 4 - textBounds.width() / 2
        if (hintX < viewWidth) {
            canvas.drawText(hintText, hintX, recordingY.toFloat(), textPaint)
        }

        // Draw selected-range handles and overlay when a segment exists.
        if (startTime != -1 && endTime != -1) {
            // Half of the amount by which a handle bitmap is taller than the bar, so handles are
            // centered vertically on it.
            val bitmapDiffY = (sectionStartBitmap.height - sectionPadding) / 2f
            val top = scaleTopY - bitmapDiffY
            val bottom = scaleBottomY + bitmapDiffY

            val (startX, endX) = listOf(startTime - scrollOffset, endTime - scrollOffset)
                .map { millisToPixels(it) + centerX.toFloat() }

            // The start handle sits just left of startX and the end handle just right of endX;
            // both rects are updated even when off-screen, because shouldIntercept hit-tests them.
            sectionStartRect.set(
                startX - sectionStartBitmap.width,
                top,
                startX,
                top + sectionStartBitmap.height
            )
            sectionEndRect.set(
                endX,
                top,
                endX + sectionEndBitmap.width,
                top + sectionEndBitmap.height
            )

            if (startX >= 0)
                canvas.drawBitmap(
                    sectionStartBitmap, sectionStartRect.left, sectionStartRect.top, bitmapPaint
                )
            if (endX <= viewWidth)
                canvas.drawBitmap(
                    sectionEndBitmap, sectionEndRect.left, sectionEndRect.top, bitmapPaint)

            // The outline's stroke width equals the handles' extra height, and the outline is
            // inset by half of it, so its outer edge matches the handle height.
            val strokeWidth = sectionStartBitmap.height - sectionPadding
            strokePaint.strokeWidth = strokeWidth
            val drawStartX = max(0f, startX)
            val drawEndX = min(endX, viewWidth.toFloat())
            if (drawStartX < viewWidth && drawEndX > 0) {
                canvas.drawRect(
                    drawStartX - scale,
                    top + strokeWidth / 2,
                    drawEndX + scale,
                    bottom - strokeWidth / 2,
                    strokePaint
                )
            }
            // Shown only while a handle drag has moved the range; for endTime - startTime = 15000,
            // 15 seconds are formatted.
            if (eventCallBack.sectionTranslated) {
                // Show the current section length.
                val durationText =
                    TimeFormatter.formatMinutesSeconds((endTime - startTime) / 1000, minuteSeparator)

                // Draw the section length.
                textPaint.color = 0xffffffff.toInt()
                textPaint.textSize = 11 * scale
                textPaint.getTextBounds(durationText, 0, durationText.length, textBounds)
                canvas.drawText(
                    durationText,
                    (endX - startX) / 2f + startX - (textBounds.right - textBounds.left) / 2,
                    ((bottom - top) / 2 + top + (textBounds.bottom - textBounds.top) / 2),
                    textPaint
                )
            }
        }

        // 最后画中心线，让中心线在按钮之上
        canvas.drawRoundRect(
            centerX - scale,
            scaleTopY - 8 * scale,
            centerX + scale,
            scaleBottomY + 8 * scale,
            2 * scale,
            2 * scale,
            textPaint
        )

        if (!paused) {
            choreographer.postFrameCallback(TimeScaleFrameCallback(this, showRecording))
        }
        // Reports the current offset to the callback on every drawn frame.
        callback?.setScale(scrollOffset)
    }

    private val eventCallBack by lazy {
        SectionGestureListener()
    }

    // Handles scrubbing, flinging and dragging of the section handles.
    inner class SectionGestureListener : GestureAdapter() {
        /**
         * The scrolling and flinging flags make setScrollOffset and setSelectionEnd ignore outside
         * updates.
         */
        var scrolling = false
        var flinging = false
        var sectionTranslated = false
        private var draggingEndSection = false
        private var draggingStartSection = false
        override fun onGestureEnd(event: MotionEvent): Boolean {
            if (draggingStartSection || draggingEndSection) {
                // Moves the offset to the edited edge, so the center marker lands on it; for
                // startTime 40000 and offset 60000, distance -20000 sets the offset to 40000.
                if (sectionTranslated) {
                    sectionTranslated = false
                    val distance =
                        if (draggingStartSection) {
                            startTime - scrollOffset
                        } else {
                            endTime - scrollOffset
                        }
                    if (distance != 0) {
                        setScrollOffsetClamped(-distance)
                        callback?.reset()
                    } else {
                        updateTickLabels()
                    }
                }
                draggingStartSection = false
                draggingEndSection = false
                callback?.setSeekable(false)
                return true
            }
            // This is equivalent to !scrolling || !flinging: seeking stays blocked only when a
            // scroll ended in a fling, and computeScroll re-enables it once the fling stops.
            if (!scrolling || (scrolling && !flinging)) {
                callback?.setSeekable(false)
            }
            scrolling = false
            return true
        }

        override fun shouldIntercept(event: MotionEvent): Boolean {
            // Proceeds when there is no callback or it reports dragging; this resets all gesture
            // state and stops any fling.
            if (callback?.isDragging() != false) {
                scrolling = false
                flinging = false
                sectionTranslated = false
                scroller.abortAnimation()

                // The start handle is tested first, so where both rects overlap, the start handle
                // wins.
                if (ViewUtils.containsPoint(
                        event.x, event.y, Rect().apply { sectionStartRect.roundOut(this) })) {
                    draggingStartSection = true
                }
                else if (ViewUtils.containsPoint(
                        event.x, event.y, Rect().apply { sectionEndRect.roundOut(this) })) {
                    draggingEndSection = true
                }
                logcat.error("onStart: isPressSection=${draggingStartSection || draggingEndSection}")
                // Handles the gesture when there is no callback or it reports scaling.
                return callback?.isScaling() != false
            }
            return false
        }

        /**
         * A dragged edge is allowed only if the new section duration remains within
         * [minSectionDuration, maxSectionDuration + 1000] and the moved edge stays inside the
         * left section of the bar.
         */
        fun checkDragSectionEnable(
            editTime: Int,
            editLocation: Float,
            boundaryReference: Float
        ): Boolean {
            // The allowed range is [5000, 31000]; anything above 30000 is cut back to 30000 by the
            // caller after the move.
            val durationInvalidity = !(editTime in minSectionDuration..maxSectionDuration + 1000)
            val locationValidity = editLocation in
                    boundaryReference..leftScaleRect.right
            logcat.error("checkDragSectionEnable durationInvalid=$durationInvalidity, areaValid=$locationValidity")

            return !durationInvalidity && locationValidity
        }

        override fun onTranslate(dx: Float, dy: Float) {
            // Truncated toward zero, so very small moves change nothing.
            val distanceTime = (millisPerPixel * dx).toInt()
            if (draggingStartSection || draggingEndSection) {
                // The check uses the duration after the move: moving the start by d gives end -
                // start - d, and moving the end gives end - start + d.
                if (if (draggingStartSection) {
                        checkDragSectionEnable(
                            endTime - startTime - distanceTime,
                            sectionStartRect.right + dx,
                            leftScaleRect.left
                        )
                    } else {
                        checkDragSectionEnable(
                            endTime - startTime + distanceTime,
                            sectionEndRect.left + dx,
                            leftScaleRect.left
                        )
                    }
                ) {
                    if (draggingStartSection) {
                        startTime += distanceTime
                        // For example, with end 60000, start 31000 and d -1500, the duration 30500
                        // passes the check, and start is then set to 30000 to keep the range at
                        // 30000.
                        if (endTime - startTime > maxSectionDuration) {
                            startTime = endTime - maxSectionDuration
                        }
                    } else {
                        endTime += distanceTime
                        if (endTime - startTime > maxSectionDuration) {
                            endTime = startTime + maxSectionDuration
                        }
                    }

                    logcat.error("translateSection: ${endTime - startTime}")

                    updateTickLabels() // Refresh tick labels after translation
                    sectionTranslated = true
                    callback?.setScaleVisible(draggingStartSection)
                }
            } else {
                scrolling = true

                // A rightward drag (positive dx) lowers the offset, showing earlier times.
                setScrollOffsetClamped(distanceTime)
                callback?.reset()
            }
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            logcat.error("onFling")
            if (!draggingStartSection && !draggingEndSection) {
                // The fling runs in pixel units from the current offset, with the velocity negated
                // to match the drag direction; its limits are unbounded because computeScroll
                // clamps the result.
                val distanceTimeX = millisToPixels(scrollOffset)
                scroller.fling(
                    distanceTimeX,
                    0,
                    -velocityX.toInt(),
                    0,
                    Int.MIN_VALUE,
                    Int.MAX_VALUE,
                    0,
                    0
                )
                invalidate()
                flinging = true
            }
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return eventHandler.dispatchTouchEvent(event, true, false, true)
    }

    private val eventHandler by lazy {
        // The same listener acts as the filter that receives shouldIntercept and as the detector
        // listener.
        GestureController(context, eventCallBack).apply {
            filter = eventCallBack
            detector.listener = eventCallBack
        }
    }
}
