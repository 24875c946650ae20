/*
 * Preview holder for sticker layers. It finds the layer's image by sourceId in the theme's
 * footage, applies the layer's rotation and horizontal flip, and loads the image into the view's
 * first child ImageView. If the CurtainView container has the flag set for the selected layer, the
 * loaded bitmap is used once to refit that layer: the layer takes the bitmap's pixel size, and its
 * anchor, position and scalar are recomputed so the image fits the layer's rendered bounds. The
 * flag is then cleared and the layer is rebound. Hit testing goes to an ImageHitTester over the
 * same ImageView.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.prilanor.android.common.widget.removable.RectMover
import com.prilanor.android.module.entity.Composition.Layer
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.getLayerPosition
import com.prilanor.android.module.ext.isFlippedX
import com.prilanor.android.module.graphic.widget.CurtainView
import app.image2.BitmapTarget
import kotlin.math.min

class StickerViewHolder(view: View) : CurtainViewHolder(view),
    HitTester {

    /**
     * Tests hits against the view's first child when that child is an ImageView.
     */
    private val hitTester = ImageHitTester(view as ViewGroup) {
        (view as ViewGroup).getChildAt(0) as? ImageView
    }

    /**
     * Limits for the requested decode size: each layer side is clamped to 300..800, so a 1200x150
     * layer is requested at 800x300.
     */
    private val minSize = 300
    private val maxSize = 800
    /**
     * Smallest side length the width or height fit may leave before the fit switches to filling
     * the target.
     */
    private val minThreshold = 140
    /**
     * Shared by every fitting pass and reset before each use.
     */
    private val scaleMatrix: Matrix = Matrix()
    protected val rectMover = RectMover()

    override fun bindContent(data: MThemeInfo, layer: Layer) {
        val imageView = getImageView() ?: return
        val overlay = data.footage?.images?.firstOrNull { it.objectId == layer.sourceId }

        view.rotation = layer.transform?.rotationZ ?: 0f
        imageView.rotationY = if (isFlippedX(layer)) 180f else 0f

        // If no footage image matches the layer, an empty URL is loaded.
        val url = overlay?.imageUrl ?: ""

        loadImage(layer, url)
    }

    fun getImageView(): ImageView? {
        return (view as ViewGroup).getChildAt(0) as? ImageView
    }

    fun loadImage(layer: Layer, url: String) {
        val imageView = getImageView() ?: return

        val width = min(layer.width, maxSize).coerceAtLeast(minSize)
        val height = min(layer.height, maxSize).coerceAtLeast(minSize)
        // Refitting is on only when the container is a CurtainView and its layerFlags entry for
        // the layer at selectedIndex is true; if any of these is missing, enable is false.
        val enable = container.takeIf { it is CurtainView }?.let {
            getLayer(selectedIndex)?.let { current -> (it as CurtainView).layerFlags.values[current] }
        } ?: false

        val helper =
            glideLoader.buildRequest(imageView, url, 0, 0)
        if (enable) {
            // Attached only when refitting is enabled; otherwise the image just loads.
            helper.callback = object : BitmapTarget() {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    scaleMatrix.reset()
                    run {
                        // The callback works on the layer at selectedIndex when the bitmap
                        // arrives, not on the layer passed to loadImage.
                        val layer = getLayer(selectedIndex) ?: return@run
                        if (bitmap == null || layer.width <= 0 || layer.height <= 0) {
                            return@run
                        }
                        // The flag is cleared before the layer changes, so later loads skip the
                        // refit until the flag is set again.
                        container.takeIf { it is CurtainView }?.also {
                            getLayer(selectedIndex)?.let { current ->
                                (it as CurtainView).setLayerFlag(current, false)
                            }
                        }

                        val dw = bitmap.width
                        val dh = bitmap.height

                        val tx = layer.getLayerPosition().x.toFloat()
                        val ty = layer.getLayerPosition().y.toFloat()
                        //以中心点为拉伸基点
                        val scaleX = (layer.transform?.scalar?.getOrNull(0) ?: 100f) / 100f
                        val scaleY = (layer.transform?.scalar?.getOrNull(1) ?: 100f) / 100f
                        // Rendered target size; renderBounds gets the same size, scaled about the
                        // layer's center.
                        val dtw = layer.width * scaleX
                        val dth = layer.height * scaleY
                        val renderBounds = RectF(tx, ty, tx + layer.width, ty + layer.height)
                        scaleMatrix.reset()
                        scaleMatrix.setScale(
                            scaleX,
                            scaleY,
                            renderBounds.centerX(),
                            renderBounds.centerY()
                        )
                        scaleMatrix.mapRect(renderBounds)

                        // Comparing the target and bitmap aspect ratios decides which side is
                        // fitted first.
                        val smr = (dtw / dth)

                        val imgRatio = dw / dh.toFloat()

                        val srcBounds = RectF(0f, 0f, dw.toFloat(), dh.toFloat())

                        // After alignCenter, the center of the bitmap-sized srcBounds becomes the
                        // new position, and the anchor is half the unscaled bitmap size.
                        rectMover.alignCenter(renderBounds, srcBounds, 0f)

                        layer.transform?.also {
                            it.anchor = arrayListOf(
                                srcBounds.width() / 2f,
                                srcBounds.height() / 2f,
                                0f
                            )
                        }

                        layer.transform?.also {
                            it.position =
                                arrayListOf(srcBounds.centerX(), srcBounds.centerY(), 0f)
                        }

                        scaleMatrix.reset()
                        var centerScale = 1f
                        val scale: Float
                        // Example: a 200x100 target (ratio 2) and a 1200x200 bitmap (ratio 6). The
                        // width fit gives scale 1/6 and a height of about 33, which is under 140,
                        // so centerScale 6/2 = 3 gives 600x100 and fills the target height. The
                        // total scale is 0.5.
                        if (smr < imgRatio) {
                            //按宽适配fit
                            scale = renderBounds.width() / srcBounds.width()
                            scaleMatrix.setScale(
                                scale, scale, srcBounds.centerX(),
                                srcBounds.centerY()
                            )
                            scaleMatrix.mapRect(srcBounds)
                            if (srcBounds.height() < minThreshold) {
                                //按高适配fill
                                centerScale = imgRatio / smr
                                scaleMatrix.setScale(
                                    centerScale,
                                    centerScale,
                                    srcBounds.centerX(),
                                    srcBounds.centerY()
                                )
                                scaleMatrix.mapRect(srcBounds)
                            }
                        } else {

                            //按高适配fit
                            scale = renderBounds.height() / srcBounds.height()
                            // Here the bitmap is relatively taller than the target: its height is
                            // fitted, and if the resulting width is under 140, scaling by smr /
                            // imgRatio makes the width fill the target.
                            scaleMatrix.setScale(
                                scale, scale,
                                srcBounds.centerX(), srcBounds.centerY()
                            )
                            scaleMatrix.mapRect(srcBounds)
                            if (srcBounds.width() < minThreshold) {
                                centerScale = smr / imgRatio
                                scaleMatrix.setScale(
                                    centerScale,
                                    centerScale,
                                    srcBounds.centerX(),
                                    srcBounds.centerY()
                                )
                                scaleMatrix.mapRect(srcBounds)
                            }
                        }

                        // The layer takes the bitmap's pixel size and scalar holds the total scale
                        // as a percentage, so size times scalar / 100 gives the fitted size, e.g.
                        // 1200 x 50% = 600.
                        val totalScale = scale * centerScale
                        layer.width = bitmap.width
                        layer.height = bitmap.height
                        layer.transform?.also {
                            it.scalar = arrayListOf(100 * totalScale, 100 * totalScale)
                        }
                        (container as? CurtainView)?.rebindLayer(layer)
                    }
                    // Runs after the run block in every case, including early returns, so the
                    // refit logic runs at most once per request.
                    helper.callback = null
                }
            }
        }
        // Decode size taken from the clamped layer dimensions computed above.
        helper.setOverrideSize(width, height)
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        return hitTester.hitTest(x, y)
    }
}
