/*
 * Lets the user drag the two edges of a trim block on a timeline, moving the selection's start and
 * end in time. onTouchDown picks the active edge by testing the touch against leftBounds or
 * rightBounds. Each later onTouchUp call takes its x as a pixel delta and turns it into time. It
 * may snap the edge onto the center line's current timestamp, then clamps the edge and seeks the
 * player to it. When the edge is pushed past a window around that timestamp, a throttled runner
 * keeps moving the edge and scrolling the view until the edge hits a limit or the drag turns back.
 */
package com.prilanor.android.module.live_cut.widget.mcv.model.mainblock

import app.pagestack.getBlock
import app.pagestack.getItem
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.cut.widget.CenterLine
import app.cut.widget.ThumbnailStrip
import app.cut.widget.TouchCallbacks
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerUtils
import com.prilanor.android.module.live_cut.widget.mcv.TimelineState
import throttle.ThrottledRunner
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Holds the edge offsets, snap state and auto-scroll state across touch calls, so one instance
 * must see a whole gesture.
 */
class MainBlockDelegate(
    val view: TimelineState,
    val leftBounds: Rect,
    val rightBounds: Rect
) : TouchCallbacks {

    /**
     * Which edge the current gesture moves; it is set only by onTouchDown.
     */
    enum class Action { NONE, LEFT, RIGHT }
    /**
     * Outcome of the auto-scroll check in onTouchUp: start scrolling one way, stop a running
     * scroll, or leave it as it is.
     */
    enum class Auto {
        STOP_AUTO, NOTHING, AUTO_LEFT, AUTO_RIGHT
    }

    var action = Action.NONE
    /**
     * Copied from the loop setting on each touch-down; it gates only the vibrate calls that do not
     * pass force.
     */
    private var vibrateEnabled = false
    /**
     * True while the dragged edge is held on the center line's timestamp; resetDrag clears it.
     */
    private var snapped = false
    /**
     * Time of the left edge from the start of the strip; clampAndMove keeps it between 0 and the
     * right edge minus the minimum length.
     */
    var leftOffset = 0L
    /**
     * Offset of the right edge from the strip's end, so the right edge sits at duration +
     * rightOffset; clamping keeps it at or below 0.
     */
    var rightOffset = 0L
    /**
     * Sum of the deltas received while snapped, used to decide when the drag has moved far enough
     * to let go.
     */
    private var accumulated = 0L
    private var animator: ThrottledRunner<Float>? = null
    /**
     * Direction of the running auto-scroll, or NONE; it stays NONE only while no scroll has been
     * started or after stopSeekAnim.
     */
    private var animStatus = AnimStatus.NONE

    enum class AnimStatus { NONE, LEFT, RIGHT }

    /**
     * Returns true only when the touch lands on one of the edge handles, claiming the gesture for
     * this delegate.
     */
    override fun onTouchDown(view: TimelineState, x: Float, y: Float): Boolean {
        action = Action.NONE
        val settings = view.config.progressStyle
        vibrateEnabled = settings.loop
        return when {
            leftBounds.contains(x.toInt(), y.toInt()) -> {
                action = Action.LEFT
                // Passes force, so this buzz happens whenever autoPlay is on, whatever the loop
                // setting.
                if (settings.autoPlay) vibrate(true)
                true
            }
            rightBounds.contains(x.toInt(), y.toInt()) -> {
                action = Action.RIGHT
                if (settings.autoPlay) vibrate(true)
                true
            }
            else -> {
                action = Action.NONE
                false
            }
        }
    }

    override fun onTouchUp(view: TimelineState, x: Float, y: Float): Boolean {
        return when (action) {
            Action.NONE -> false
            Action.LEFT, Action.RIGHT -> {
                if (animStatus == AnimStatus.NONE) {
                    // x is treated as the movement since the last call, not an absolute position;
                    // it is turned into a time delta here.
                    val dx = view.pxToTime(x.roundToInt())
                    val negative = dx < 0
                    // The snap distance is a fixed 10 dp, expressed in time at the current zoom.
                    val threshold = view.pxToTime(view.dpToPx(10f).toInt())
                    val autoPlay = view.config.progressStyle.autoPlay
                    val duration = view.modelStore.getBlock<ThumbnailStrip>()!!.view.totalDuration
                    val currentTs = view.modelStore.getBlock<CenterLine>()!!.view.currentTs

                    val splitLeft = leftOffset
                    val splitRight = duration + rightOffset

                    // While snapped to the mid line, stay there until the accumulated drag leaves the threshold
                    val isSnapped = if (snapped) run {
                        // Deltas are summed instead of applied, so the edge does not move while it
                        // stays snapped.
                        accumulated += dx
                        when (action) {
                            Action.LEFT -> {
                                // If the edge plus the summed drift would end up farther than the
                                // threshold from the timestamp, the snap is released. The summed
                                // drift itself is discarded, and only the current x is applied
                                // below.
                                if (abs((splitLeft + accumulated) - currentTs) > threshold) {
                                    resetDrag()
                                    return@run false
                                }
                            }
                            Action.RIGHT -> {
                                if (abs((splitRight + accumulated) - currentTs) > threshold) {
                                    resetDrag()
                                    return@run false
                                }
                            }
                            Action.NONE -> return@run false
                        }
                        // Still within the threshold, so the edge stays on the timestamp.
                        true
                    } else {
                        // Snap the dragged edge onto the mid line when it approaches within the threshold
                        when (action) {
                            Action.LEFT -> {
                                val newVal = splitLeft + dx
                                if (splitLeft < currentTs && !negative) {
                                    // Example: splitLeft 1000, currentTs 1500, threshold 200, dx
                                    // 400 gives newVal 1400. The gap of 100 is under 200, so
                                    // leftOffset gains 500 and lands exactly on 1500. An overshoot
                                    // gives a negative gap, so it also snaps.
                                    if (currentTs - newVal < threshold) {
                                        leftOffset += (currentTs - splitLeft)
                                        if (autoPlay) vibrate(true)
                                        true
                                    } else false
                                } else if (splitLeft > currentTs && negative) {
                                    if (newVal - currentTs < threshold) {
                                        leftOffset += (currentTs - splitLeft)
                                        if (autoPlay) vibrate(true)
                                        true
                                    } else false
                                } else false
                            }
                            Action.RIGHT -> {
                                val newVal = splitRight + dx
                                if (splitRight > currentTs && negative) {
                                    if (newVal - currentTs < threshold) {
                                        rightOffset += (currentTs - splitRight)
                                        if (autoPlay) vibrate(true)
                                        true
                                    } else false
                                } else if (splitRight < currentTs && !negative) {
                                    if (currentTs - newVal < threshold) {
                                        rightOffset += (currentTs - splitRight)
                                        if (autoPlay) vibrate(true)
                                        true
                                    } else false
                                } else false
                            }
                            Action.NONE -> false
                        }
                    }

                    // A snap skips the auto-scroll check. The zero-amount clampAndMove only clamps
                    // the new offset and seeks to it.
                    if (isSnapped) {
                        snapped = true
                        clampAndMove(view, 0f)
                        return true
                    }
                    // Not snapped, so the raw pixel delta is applied to the active edge.
                    clampAndMove(view, x)
                }

                // Both the snap step and the auto-scroll check run on this call, so dx is computed
                // again here. Once the auto-scroll is running, only the code from here on runs.
                val dx = view.pxToTime(x.roundToInt())
                val duration = view.modelStore.getBlock<ThumbnailStrip>()!!.view.totalDuration
                val currentTs = view.modelStore.getBlock<CenterLine>()!!.view.currentTs
                // The trigger window spans one third of the view's width in time on each side of
                // the center line's timestamp.
                val range = view.pxToTime((view.viewRect.width() * 0.3333333f).toInt())
                val minTs = currentTs - range
                val maxTs = currentTs + range

                val splitLeft = leftOffset
                val splitRight = rightOffset + duration
                var auto = Auto.NOTHING

                when (action) {
                    Action.LEFT -> {
                        // Only an edge already inside the window can start or stop a scroll.
                        // Hitting a window limit pins the edge to that limit before the scroll
                        // starts.
                        if (splitLeft in minTs..maxTs) {
                            if (splitLeft + dx <= minTs) {
                                auto = Auto.AUTO_LEFT
                                leftOffset = minTs
                            } else if (animStatus == AnimStatus.LEFT && x > 5) {
                                auto = Auto.STOP_AUTO
                            } else if (animStatus == AnimStatus.RIGHT && x < -5) {
                                auto = Auto.STOP_AUTO
                            } else if (splitLeft + dx >= maxTs) {
                                auto = Auto.AUTO_RIGHT
                                leftOffset = maxTs
                            }
                        }
                    }
                    Action.RIGHT -> {
                        if (splitRight in minTs..maxTs) {
                            if (splitRight + dx >= maxTs) {
                                auto = Auto.AUTO_RIGHT
                                rightOffset = maxTs - duration
                            } else if (animStatus == AnimStatus.LEFT && x > 5) {
                                auto = Auto.STOP_AUTO
                            } else if (animStatus == AnimStatus.RIGHT && x < -5) {
                                auto = Auto.STOP_AUTO
                            } else if (splitRight + dx <= minTs) {
                                auto = Auto.AUTO_LEFT
                                rightOffset = minTs - duration
                            }
                        }
                    }
                    Action.NONE -> {}
                }

                // Clamps any pinned value from above and seeks to it before the scroll state
                // changes.
                clampAndMove(view, 0f)
                // applyAuto ignores a request while a scroll is already running, so repeated
                // triggers do not restart it.
                when (auto) {
                    Auto.STOP_AUTO -> stopSeekAnim()
                    Auto.AUTO_LEFT -> applyAuto(view, Auto.AUTO_LEFT)
                    Auto.AUTO_RIGHT -> applyAuto(view, Auto.AUTO_RIGHT)
                    else -> {}
                }
                true
            }
        }
    }

    /**
     * Any drag on the view ends snapping and stops the auto-scroll.
     */
    override fun onDrag(view: TimelineState, x: Float, y: Float, isIntercept: Boolean) {
        resetDrag()
        stopSeekAnim()
    }

    /**
     * A tap on the block is the block's (TouchableItem's default); the delegate keeps no tap state.
     */
    override fun onReset(view: TimelineState) {}

    /**
     * Clears the snap hold and its summed drift together, so a new snap always starts from zero.
     */
    fun resetDrag() {
        snapped = false
        accumulated = 0
    }

    private fun applyAuto(view: TimelineState, auto: Auto) {
        if (animStatus == AnimStatus.NONE) {
            if (auto == Auto.AUTO_LEFT) {
                doSeekAnim(view, true)
            } else if (auto == Auto.AUTO_RIGHT) {
                doSeekAnim(view, false)
            }
        }
    }

    /**
     * Only one runner exists at a time: the old one is stopped before the new one replaces it.
     */
    private fun doSeekAnim(context: TimelineState, block2Left: Boolean) {
        animator?.stop()
        animStatus = if (block2Left) AnimStatus.LEFT else AnimStatus.RIGHT
        // The step is 15 px passed through time and back to px, so it matches the zoom's time
        // resolution. Each tick moves the edge by one step and scrolls the view the opposite way,
        // which keeps the edge near the same spot on screen.
        animator = ThrottledRunner<Float>(context.timeToPx(context.pxToTime(15)).toFloat()) { value ->
            if (block2Left) {
                // A tick that would push the edge past its clamp stops the scroll instead of
                // scrolling the view.
                val isMax = clampAndMove(context, -value)
                if (isMax) {
                    stopSeekAnim()
                } else {
                    context.view.scrollBy(value, false)
                }
            } else {
                val isMin = clampAndMove(context, value)
                if (isMin) {
                    stopSeekAnim()
                } else {
                    context.view.scrollBy(-value, false)
                }
            }
        }.apply {
            // The runner is given a throttle of 16 before it is started.
            setThrottle(16)
            start()
        }
    }

    /**
     * Converts the amount to time, adds it to the active edge's offset and clamps it. It seeks
     * only when no clamp was needed. It returns whether a clamp happened, which the scroll runner
     * uses to stop.
     */
    private fun clampAndMove(view: TimelineState, amount: Float): Boolean {
        val dx = view.pxToTime(amount.roundToInt())
        var isOutBounds = false

        when (action) {
            Action.LEFT -> {
                leftOffset += dx
                val settings = view.config.progressStyle
                val duration = view.modelStore.getBlock<ThumbnailStrip>()!!.view.totalDuration
                // Keeps at least the configured duration between the edges. Example: totalDuration
                // 10000, rightOffset -2000 and settings.duration 3000 give maxLeft 5000.
                val maxLeft = (duration + rightOffset) - settings.duration
                if (leftOffset < 0) {
                    leftOffset = 0
                    isOutBounds = true
                } else if (leftOffset > maxLeft) {
                    leftOffset = maxLeft
                    isOutBounds = true
                }
            }
            Action.RIGHT -> {
                rightOffset += dx
                val settings = view.config.progressStyle
                val duration = view.modelStore.getBlock<ThumbnailStrip>()!!.view.totalDuration
                // Mirror rule for the right edge: it may not come closer than the configured
                // duration to the left edge, nor pass the strip's end.
                val minTime = leftOffset + settings.duration - duration
                if (rightOffset < minTime) {
                    isOutBounds = true
                    rightOffset = minTime
                } else if (rightOffset > 0) {
                    isOutBounds = true
                    rightOffset = 0
                }
            }
            Action.NONE -> {}
        }

        // Zero-amount calls and moves of 5 px or less do not buzz, and without force this also
        // depends on vibrateEnabled.
        if (isOutBounds && abs(amount) > 5) {
            vibrate(false)
        }

        // After a clamp the player is not re-seeked, so it stays at the last position set before
        // the clamp.
        if (!isOutBounds) {
            if (action == Action.LEFT) {
                view.view.seekTo(leftOffset)
            } else if (action == Action.RIGHT) {
                val duration = view.modelStore.getBlock<ThumbnailStrip>()!!.view.totalDuration
                val total = duration + rightOffset
                view.view.seekTo(total)
            }
        }
        return isOutBounds
    }

    /**
     * Resets the status before stopping, so applyAuto can start a new scroll right after.
     */
    fun stopSeekAnim() {
        animStatus = AnimStatus.NONE
        animator?.stop()
    }

    /**
     * force skips the loop-based gate; every call buzzes for 100 ms.
     */
    private fun vibrate(force: Boolean) {
        if (vibrateEnabled || force) {
            val context = view.context
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Amplitude control through VibrationEffect exists only from API 26. Older devices use
            // the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, 50))
            } else {
                vibrator.vibrate(100)
            }
        }
    }
}
