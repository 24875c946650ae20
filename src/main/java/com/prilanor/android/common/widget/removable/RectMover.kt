/*
 * Moves a destination rectangle so that a chosen point on it lands where a chosen point on a
 * source rectangle sits. Before they are compared, each point is rotated by the same angle about
 * its own rectangle's center. rotateAndAlign does the work through one shared Matrix and two point
 * buffers, and alignCenter and alignTop only pick which point pair to use. The scratch objects are
 * fields, so calls on the same instance overwrite each other's state, and each call resets them
 * before use.
 */
package com.prilanor.android.common.widget.removable

import android.graphics.Matrix
import android.graphics.RectF

/**
 * 相对于基准点[centerX,centerY]的原始位置关系，将[dstRect]调整到新的位置。
 */
class RectMover {

    /**
     * Scratch rectangle, used only to find the center for the reverse rotation.
     */
    private val tempRect: RectF by lazy { RectF() }
    private val point1Floats: FloatArray by lazy { FloatArray(2) }
    private val point2Floats: FloatArray by lazy { FloatArray(2) }
    private val transform: Matrix by lazy { Matrix() }

    /**
     * 将[dstRect]与[srcRect]的[srcCenterX,srcCenterY]相对位置，变更到[newCenterX,newCenterY]的位置。调整[dstRect]时也会考虑旋转角度[angle]。
     */
    fun rotateAndAlign(
        srcRect: RectF,
        dstRect: RectF,
        srcCenterX: Float,
        srcCenterY: Float,
        newCenterX: Float,
        newCenterY: Float,
        angle: Float
    ) {
        val point1 = point1Floats
        point1[0] = srcCenterX
        point1[1] = srcCenterY
        var matrix = transform
        matrix.reset()
        matrix.postRotate(angle, srcRect.centerX(), srcRect.centerY())
        matrix.mapPoints(point1)

        val point2 = point2Floats
        point2[0] = newCenterX
        point2[1] = newCenterY
        matrix = transform
        matrix.reset()
        matrix.postRotate(angle, dstRect.centerX(), dstRect.centerY())
        matrix.mapPoints(point2)

        // Example with angle 0: source point (50,50) and destination point (10,10) give dx = 40
        // and dy = 40, so dstRect is shifted by (40,40).
        val dx = point1[0] - point2[0]
        val dy = point1[1] - point2[1]
        tempRect.set(dstRect)
        // The matrix still holds the rotation about dstRect's center, so the translation is
        // appended after it. The last mapRect then applies that rotation, the shift and the
        // reverse rotation to dstRect, in that order.
        matrix.postTranslate(dx, dy)
        matrix.mapRect(tempRect)
        matrix.postRotate(-angle, tempRect.centerX(), tempRect.centerY())
        matrix.mapRect(dstRect)
    }

    /**
     * 将[dstRect]的中心，与基准矩形[srcRect]的中心重合。调整[dstRect]时也会考虑旋转角度[angle]
     */
    fun alignCenter(
        srcRect: RectF, dstRect: RectF, angle: Float
    ) {
        rotateAndAlign(
            srcRect, dstRect,
            srcRect.centerX(),
            srcRect.centerY(),
            dstRect.centerX(),
            dstRect.centerY(), angle
        )
    }

    /**
     * 将[dstRect]的顶边中点，与基准矩形[srcRect]的顶边中点重合。调整[dstRect]时也会考虑旋转角度[angle]
     */
    fun alignTop(
        srcRect: RectF, dstRect: RectF, angle: Float
    ) {
        rotateAndAlign(
            srcRect, dstRect,
            srcRect.centerX(),
            srcRect.top,
            dstRect.centerX(),
            dstRect.top, angle
        )
    }
}
