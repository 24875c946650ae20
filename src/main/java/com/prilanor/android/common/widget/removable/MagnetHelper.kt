/*
 * Decides, for each drag step of a rectangle inside a container, whether to start a short snap
 * animation that lines up the rectangle's center or a container edge with an anchor point or with
 * the outer bounds. It reports each animated position through callbacks. adsorb is called once per
 * step with the rectangle, the step delta and the container. When a signed gap falls inside the
 * canSnap window and the step heads toward it, a ValueAnimator replays that gap, and one of the
 * Snap* runnables turns each frame into a notifyPositionChanged call. The moving, accumulating and
 * touching flags together keep the rectangle still while a snap runs and for a short drag after
 * it.
 */
package com.prilanor.android.common.widget.removable

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max

/**
 * adsorbDistance is the exclusive upper bound of the snap window, and threshold is derived from
 * it.
 */
class MagnetHelper(val adsorbDistance: Int) {
    /**
     * Holds the most recent snap animation; each snap replaces it, and nothing shown here cancels
     * it.
     */
    var animator: ValueAnimator? = null

    /**
     * Point that centers and container edges snap to; the caller sets it, and adsorb truncates it
     * to Int.
     */
    var anchorX = 0f
    var anchorY = 0f

    /**
     * Called when a snap animation starts, with the gap that the animation will cover.
     */
    var onStart: ((distance: Int) -> Unit)? = null
    var onEnd: (() -> Unit)? = null
    /**
     * Receives each frame's new bounds; only the animated axis is non-null, so a horizontal snap
     * passes left and right with top and bottom null.
     */
    var onPositionChanged: ((l: Float?, t: Float?, r: Float?, b: Float?) -> Unit)? = null
    /**
     * True from animation start to animation end; while it is set, adsorb reports every step as
     * absorbed without looking at it.
     */
    var moving = false

    /**
     * Hold threshold: with adsorbDistance 30 it is 36, so after a snap the summed drag must reach
     * 36 on either axis before snaps are evaluated again.
     */
    val threshold = adsorbDistance * 1.2f
    var accumulatedDx = 0f
    var accumulatedDy = 0f
    /**
     * Set once a snap starts; together with touching, it makes adsorb sum the deltas instead of
     * evaluating new snaps.
     */
    var accumulating = false
    /**
     * Set by the caller; deltas are only summed while it is true.
     */
    var touching = false
    /**
     * Far bounds that the container's right and bottom edges, and the rectangle's center, are
     * compared against; they stay -1 until the caller sets them.
     */
    var containerRight = -1
    var containerBottom = -1

    /**
     * Forwards to onPositionChanged if one is set; the default nulls let each runnable pass only
     * the axis it moves.
     */
    fun notifyPositionChanged(
        left: Float? = null,
        top: Float? = null,
        right: Float? = null,
        bottom: Float? = null
    ) {
        onPositionChanged?.invoke(left, top, right, bottom)
    }

    /**
     * True when a signed gap lies in [pivot, adsorbDistance), where pivot is half of
     * adsorbDistance but at least 10. With adsorbDistance 30 that is 15..29, and with 16 it is
     * 10..15. At 10 or less the window is empty, so nothing ever snaps. Negative gaps never
     * qualify, which is why the cases below test both a gap and its negation.
     */
    fun canSnap(distance: Int): Boolean {
        val pivot = max(adsorbDistance / 2, 10)
        return distance in pivot until adsorbDistance
    }

    /**
     * Returns true when the step was absorbed (a snap is running or the hold is not yet exceeded)
     * or a snap began, and false when no case matched.
     */
    fun adsorb(rect: RectF, dx: Float, dy: Float, container: RectF): Boolean {
        if (moving) return true
        // After a snap, the rectangle holds still while the summed drag stays under threshold on
        // both axes. Once either axis passes it, the hold is dropped and the sums are reset, so
        // this step is judged normally.
        if (accumulating && touching) {
            accumulatedDx += dx
            accumulatedDy += dy
            if (abs(accumulatedDx) < threshold && abs(accumulatedDy) < threshold) {
                return true
            } else {
                accumulating = false
                accumulatedDx = 0f
                accumulatedDy = 0f
            }
        }

        val width = rect.width().toInt()
        val height = rect.height().toInt()
        val containerLeft = container.left.toInt()
        // These locals shadow the containerRight and containerBottom fields, so the code below
        // reaches the fields through this.
        val containerRight = container.right.toInt()
        val containerBottom = container.bottom.toInt()
        val containerTop = container.top.toInt()

        val cx = rect.centerX().toInt()
        val cy = rect.centerY().toInt()
        val ax = anchorX.toInt()
        val ay = anchorY.toInt()

        val left = rect.left
        val top = rect.top

        var absAnimationDistance = 0
        val centerX = cx - ax
        val atAnchorX = abs(centerX) < adsorbDistance
        // onAnchorX holds when a container edge is near the anchor, the container's left is within
        // threshold of 0, or its right is near the far bound. inAnchorX additionally needs the
        // center near the anchor. It disables the edge and bounds cases on this axis, but not the
        // center-to-anchor cases.
        val onAnchorX = abs(containerLeft - ax) < adsorbDistance || abs(
            containerRight - ax
        ) < adsorbDistance || abs(containerLeft) < threshold || abs(
            containerRight - this.containerRight
        ) < adsorbDistance
        val inAnchorX = atAnchorX && onAnchorX

        val centerY = cy - ay
        val atAnchorY = abs(centerY) < adsorbDistance
        // Same test on the vertical axis; it gates the top, bottom and center-Y bounds cases.
        val onAnchorY = abs(containerTop - ay) < adsorbDistance || abs(
            containerBottom - ay
        ) < adsorbDistance || abs(containerTop) < threshold || abs(
            containerBottom - this.containerBottom
        ) < adsorbDistance
        val inAnchorY = atAnchorY && onAnchorY

        // A zero delta counts as rightward or downward, so it can only trigger the
        // opposite-direction variants.
        val toLeft = dx < 0f
        val toTop = dy < 0f

        // Each pair below tests a signed gap and its negation under opposite step directions, so
        // at most one case of a pair can hold.
        val c2a = containerLeft - ax
        val leftMoveAbs = canSnap(c2a) && toLeft
        val a2c = ax - containerLeft
        val leftMoveAbs2 = canSnap(a2c) && !toLeft

        val c2ar = containerRight - ax
        val rightMoveAbs = canSnap(c2ar) && toLeft
        val a2cr = ax - containerRight
        val rightMoveAbs2 = canSnap(a2cr) && !toLeft

        val c2at = containerTop - ay
        val topMoveAbs = canSnap(c2at) && toTop
        val a2ct = ay - containerTop
        val topMoveAbs2 = canSnap(a2ct) && !toTop

        val c2ab = containerBottom - ay
        val bottomMoveAbs = canSnap(c2ab) && toTop
        val a2cb = ay - containerBottom
        val bottomMoveAbs2 = canSnap(a2cb) && !toTop

        // Center-to-anchor gaps; vc2a and hc2a reuse centerY and centerX.
        val vc2a = centerY
        val vertMoveAbs = canSnap(vc2a) && toTop
        val verA2c = ay - cy
        val vertMoveAbs2 = canSnap(verA2c) && !toTop

        val hc2a = centerX
        val horiMoveAbs = canSnap(hc2a) && toLeft
        val horiA2c = ax - cx
        val horiMoveAbs2 = canSnap(horiA2c) && !toLeft

        // Gaps from container edges to the bounds: left and top are measured to 0, right and
        // bottom to the far-bound fields.
        val c2c = containerLeft
        val margLeftMoveAbs = canSnap(c2c) && toLeft
        val cc2c = -containerLeft
        val margLeftMoveAbs2 = canSnap(cc2c) && !toLeft

        val cr2c = containerRight - this.containerRight
        val margRightMoveAbs = canSnap(cr2c) && toLeft
        val c2cr = this.containerRight - containerRight
        val margRightMoveAbs2 = canSnap(c2cr) && !toLeft

        val c2ct = containerTop
        val margTopMoveAbs = canSnap(c2ct) && toTop
        val cc2ct = -containerTop
        val margTopMoveAbs2 = canSnap(cc2ct) && !toTop

        val c2cb = containerBottom - this.containerBottom
        val margBottomMoveAbs = canSnap(c2cb) && toTop
        val cc2cb = this.containerBottom - containerBottom
        val margBottomMoveAbs2 = canSnap(cc2cb) && !toTop

        // Gaps from the rectangle's center to the bounds: center Y to 0 and to containerBottom,
        // center X to 0 and to containerRight.
        val lc2ct = cy
        val verticalMove = canSnap(lc2ct) && toTop
        val lc2ctd = -cy
        val verticalMove2 = canSnap(lc2ctd) && !toTop

        val tc2ct = this.containerBottom - cy
        val topCenterMove = canSnap(tc2ct) && !toTop
        val tc2ctd = cy - this.containerBottom
        val topCenterMove2 = canSnap(tc2ctd) && toTop

        val rc2ct = cx
        val centerMove = canSnap(rc2ct) && toLeft
        val rc2ctd = -cx
        val centerMove2 = canSnap(rc2ctd) && !toLeft

        val rc2cr = this.containerRight - cx
        val rightCenterMove = canSnap(rc2cr) && !toLeft
        val rc2crd = cx - this.containerRight
        val rightCenterMove2 = canSnap(rc2crd) && toLeft

        // The first matching case wins, in this order: center to anchor, edges to anchor, edges to
        // bounds, center to bounds. So at most one axis snaps per call. Example with
        // adsorbDistance 30, anchorX 200, center x 220 and dx -3: hc2a is 20, which is in 15..29
        // and the step is leftward, so the rectangle slides 20 left and its center lands on 200.
        val runnable: (valueAnimator: ValueAnimator) -> Unit = when {
            horiMoveAbs -> {
                absAnimationDistance = hc2a
                SnapCenterXToAnchorLeftward(this, left, width)
            }

            horiMoveAbs2 -> {
                absAnimationDistance = horiA2c
                SnapCenterXToAnchorRightward(this, left, width)
            }

            vertMoveAbs -> {
                absAnimationDistance = vc2a
                SnapCenterYToAnchorUpward(this, top, height)
            }

            vertMoveAbs2 -> {
                absAnimationDistance = verA2c
                SnapCenterYToAnchorDownward(this, top, height)
            }

            leftMoveAbs && !inAnchorX -> {
                absAnimationDistance = c2a
                SnapLeftEdgeToAnchorLeftward(this, left, width)
            }

            leftMoveAbs2 && !inAnchorX -> {
                absAnimationDistance = a2c
                SnapLeftEdgeToAnchorRightward(this, left, width)
            }

            rightMoveAbs && !inAnchorX -> {
                absAnimationDistance = c2ar
                SnapRightEdgeToAnchorLeftward(this, left, width)
            }

            rightMoveAbs2 && !inAnchorX -> {
                absAnimationDistance = a2cr
                SnapRightEdgeToAnchorRightward(this, left, width)
            }

            topMoveAbs && !inAnchorY -> {
                absAnimationDistance = c2at
                SnapTopEdgeToAnchorUpward(this, top, height)
            }

            topMoveAbs2 && !inAnchorY -> {
                absAnimationDistance = a2ct
                SnapTopEdgeToAnchorDownward(this, top, height)
            }

            bottomMoveAbs && !inAnchorY -> {
                absAnimationDistance = c2ab
                SnapBottomEdgeToAnchorUpward(this, top, height)
            }

            bottomMoveAbs2 && !inAnchorY -> {
                absAnimationDistance = a2cb
                SnapBottomEdgeToAnchorDownward(this, top, height)
            }

            margLeftMoveAbs && !inAnchorX -> {
                absAnimationDistance = c2c
                SnapLeftEdgeToBoundsLeftward(this, left, width)
            }

            margLeftMoveAbs2 && !inAnchorX -> {
                absAnimationDistance = cc2c
                SnapLeftEdgeToBoundsRightward(this, left, width)
            }

            margRightMoveAbs2 && !inAnchorX -> {
                absAnimationDistance = c2cr
                SnapRightEdgeToBoundsRightward(this, left, width)
            }

            margRightMoveAbs && !inAnchorX -> {
                absAnimationDistance = cr2c
                SnapRightEdgeToBoundsLeftward(this, left, width)
            }

            margTopMoveAbs && !inAnchorY -> {
                absAnimationDistance = c2ct
                SnapTopEdgeToBoundsUpward(this, top, height)
            }

            margTopMoveAbs2 && !inAnchorY -> {
                absAnimationDistance = cc2ct
                SnapTopEdgeToBoundsDownward(this, top, height)
            }

            margBottomMoveAbs2 && !inAnchorY -> {
                absAnimationDistance = cc2cb
                SnapBottomEdgeToBoundsDownward(this, top, height)
            }

            margBottomMoveAbs && !inAnchorY -> {
                absAnimationDistance = c2cb
                SnapBottomEdgeToBoundsUpward(this, top, height)
            }

            verticalMove && !inAnchorY -> {
                absAnimationDistance = lc2ct
                SnapCenterYToBoundsTopUpward(this, top, height)
            }

            verticalMove2 && !inAnchorY -> {
                absAnimationDistance = lc2ctd
                SnapCenterYToBoundsTopDownward(this, top, height)
            }

            topCenterMove && !inAnchorY -> {
                absAnimationDistance = tc2ct
                SnapCenterYToBoundsBottomDownward(this, top, height)
            }

            topCenterMove2 && !inAnchorY -> {
                absAnimationDistance = tc2ctd
                SnapCenterYToBoundsBottomUpward(this, top, height)
            }

            centerMove && !inAnchorX -> {
                absAnimationDistance = rc2ct
                SnapCenterXToBoundsLeftLeftward(this, left, width)
            }

            centerMove2 && !inAnchorX -> {
                absAnimationDistance = rc2ctd
                SnapCenterXToBoundsLeftRightward(this, left, width)
            }

            rightCenterMove && !inAnchorX -> {
                absAnimationDistance = rc2cr
                SnapCenterXToBoundsRightRightward(this, left, width)
            }

            rightCenterMove2 && !inAnchorX -> {
                absAnimationDistance = rc2crd
                SnapCenterXToBoundsRightLeftward(this, left, width)
            }

            else -> {
                // No gap fits the snap window in the direction of this step.
                return false
            }
        }

        // Animates from 0 to the gap over 60 ms. The runnables add the current value to, or
        // subtract it from, the left or top captured in this call, so each frame sets an absolute
        // position rather than a step.
        animator = ValueAnimator.ofFloat(0f, absAnimationDistance.toFloat())
        animator?.duration = 60
        animator?.addUpdateListener { runnable(it) }
        // Start sets moving, so later calls are absorbed until end clears it; onStart receives the
        // same gap the animator covers.
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                moving = true
                onStart?.invoke(absAnimationDistance)
            }

            override fun onAnimationEnd(animation: Animator) {
                moving = false
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator?.start()
        // Turns on the hold that the top of adsorb checks on later steps.
        accumulating = true
        return true
    }
}
