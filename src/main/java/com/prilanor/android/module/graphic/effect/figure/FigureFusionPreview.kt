/*
 * Shows a figure as a body image with a head image laid over it, and loads both with Glide at the
 * sizes measured for their views. Measuring gives the body a width-to-height ratio of 3:4 that
 * fits the layout, and sizes a square head in proportion to the body width. Layout centres the
 * body and centres the head horizontally on it, with their bottom edges aligned. setResult should
 * run after measuring, because it reads the measured sizes to size the image requests. An optional
 * debug mode outlines both views and draws a marker bar.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.prilanor.android.common.widget.CustomLayout
import com.prilanor.android.module.graphic.effect.awaitDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import android.view.ViewGroup
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class FigureFusionPreview @kotlin.jvm.JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    CustomLayout(context, attributeSet) {

    /**
     * Sizes taken from the measured views in one snapshot, so both image loads use the same
     * values.
     */
    private data class Dimensions(val headWidth: Int, val headHeight: Int, val bodyWidth: Int, val bodyHeight: Int)

    /**
     * Non-null only while debug strokes are on; getShowDebugStroke reports whether it is set.
     */
    private var debugPaint: Paint? = null

    private var offsetX = 0

    private var offsetY = 0

    private var figureData: FigureFusionResult? = null

    private val requestManager: RequestManager by lazy { Glide.with(this) }

    internal val bodyView = AppCompatImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Added after bodyView, so it is drawn on top of the body.
     */
    private val headView = AppCompatImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun getShowDebugStroke() = debugPaint != null

    fun setShowDebugStroke(showDebugStroke: Boolean) {
        debugPaint = if (showDebugStroke) {
            Paint(Paint.ANTI_ALIAS_FLAG)
        } else {
            null
        }
        // Drawing is switched on for this layout only in debug mode, so that draw can add the
        // outlines.
        setWillNotDraw(!showDebugStroke)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val paint = debugPaint ?: return
        val stroke = dp(5)
        paint.strokeWidth = stroke.toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = Color.RED
        canvas.drawRect(headView.left.toFloat(), headView.top.toFloat(), headView.right.toFloat(), headView.bottom.toFloat(), paint)
        paint.color = Color.YELLOW
        canvas.drawRect(bodyView.left.toFloat(), bodyView.top.toFloat(), bodyView.right.toFloat(), bodyView.bottom.toFloat(), paint)

        // Vertical marker bar centered horizontally, rising from the bottom of the body
        paint.color = Color.BLUE
        paint.style = Paint.Style.FILL
        val x = (width - stroke) / 2f
        // The bar height scales with body width: a body 384 px wide gives a bar 222 px tall, and
        // one 192 px wide gives 111 px.
        canvas.drawRect(x, bodyView.bottom - 222f * (bodyView.width.toFloat() / 384), x + stroke, bodyView.bottom.toFloat(), paint)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bodyView.layoutInCenter(this)
        // The head is centred horizontally on the body with its bottom aligned to the body bottom,
        // then shifted by offsetX and offsetY.
        headView.layoutAt(bodyView.left + (bodyView.width - headView.measuredWidth) / 2 + offsetX, bodyView.bottom - headView.measuredHeight + offsetY)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Body keeps a 3:4 ratio and shrinks to fit the available height
        var bodyWidth = measuredWidth
        // Example: a layout 300 wide and 360 high gives a height of 400, which is too tall, so the
        // body scales by 0.9 to 270 by 360.
        var bodyHeight = (measuredWidth / (3f / 4)).toInt()
        if (measuredHeight < bodyHeight) {
            bodyWidth = (bodyWidth * (measuredHeight.toFloat() / bodyHeight)).toInt()
            bodyHeight = measuredHeight
        }
        bodyView.measureWith(bodyWidth.toExactlySpec(), bodyHeight.toExactlySpec())

        // The head is square and scales with body width: a body 270 px wide gives 280 × 270 / 384
        // = 196 px, truncated.
        val headWidth = (280 * (bodyWidth.toFloat() / 384)).toInt()
        val headHeight = (headWidth / 1f).toInt()
        headView.measureWith(headWidth.toExactlySpec(), headHeight.toExactlySpec())
    }

    /** Shows a fusion result: head and body at the sizes measured for their views. */
    suspend fun setResult(result: FigureFusionResult?) {
        figureData = result
        // A null result passes a null head and body, which clears both images.
        setResult(result?.head, Dimensions(headView.measuredWidth, headView.measuredHeight, bodyView.measuredWidth, bodyView.measuredHeight), result?.body)
    }

    /**
     * Both loads run at the same time inside coroutineScope, which returns only after both finish;
     * an exception in one cancels the other and is thrown again here. A missing or empty URL gives
     * null, which clears that view.
     */
    private suspend fun setResult(head: FigureFusionResult.Head?, dimensions: Dimensions, body: FigureFusionResult.Body?) = coroutineScope {
        val headJob = async {
            val url = head?.imageUrl
            if (url.isNullOrEmpty()) return@async null
            requestManager.awaitDrawable {
                it.load(head?.imageUrl ?: "")
                    .fitCenter()
                    .override(dimensions.headWidth, dimensions.headHeight)
            }
        }
        val bodyJob = async {
            val url = body?.imageUrl
            if (url.isNullOrEmpty()) return@async null
            requestManager.awaitDrawable {
                it.load(body?.imageUrl ?: "")
                    .fitCenter()
                    .override(dimensions.bodyWidth, dimensions.bodyHeight)
            }
        }
        // The head is set first, so the body image appears only after the head load has also
        // finished.
        headView.setImageDrawable(headJob.await())
        bodyView.setImageDrawable(bodyJob.await())
    }


}
