/*
 * Builds a two-layer view background: an optional base drawable under an overlay image fetched by
 * path. Setting imagePath starts a load into one shared NinePatchTarget. When the image arrives it
 * becomes a nine-patch, using the bitmap's own chunk when it has one and otherwise a chunk
 * generated from the four stretch fractions. applyLayers then refills the LayeredDrawable and
 * assigns it as the view's background. The stretch fractions, view and baseDrawable are read only
 * when a load completes, so changes to them take effect from the next delivered image.
 */
package com.prilanor.android.module.graphic.widget

import android.content.Context
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Handler
import android.view.View
import com.prilanor.android.data.Size2D
import app.image2.GlideRequestFactory
import app.image2.TargetHost
import java.nio.ByteBuffer
import java.nio.ByteOrder

class BackgroundsLoader(private val context: Context) {
    var view: View? = null
    /**
     * Fractions in 0..1 of the bitmap width where the stretchable column starts and ends. They are
     * used only when the loaded bitmap carries no valid nine-patch chunk.
     */
    var stretchXStart: Float = 0f
    var stretchXEnd: Float = 0f
    var stretchYStart: Float = 0f
    var stretchYEnd: Float = 0f
    var baseDrawable: Drawable? = null
    private var overlayDrawable: Drawable? = null
    /**
     * Reported through getSize as this target's size.
     */
    var targetWidth = 400
    var targetHeight = 400
    private val agent by lazy { NinePatchTarget() }
    private val glideLoader by lazy { GlideRequestFactory.fromOwner(context) }
    /**
     * Built during construction, while both layer drawables are still null. applyLayers clears and
     * refills this same instance each time.
     */
    private val layers = LayeredDrawable(mutableListOf(baseDrawable, overlayDrawable))
    var imagePath: String = ""
        set(value) {
            field = value
            // An empty path drops the overlay at once and redraws with only the base layer. A
            // non-empty path keeps the old overlay until the new image is delivered.
            if (value.isEmpty()) {
                overlayDrawable = null
                loadImage("")
                applyLayers()
            } else {
                loadImage(imagePath)
            }
        }

    /**
     * Receives every loaded overlay, because loadImage always passes this single lazily created
     * instance.
     */
    private inner class NinePatchTarget : TargetHost() {

        override fun onDrawableReady(readyDrawable: Drawable?) {
            // A chunk compiled into the bitmap wins, so the image's own stretch areas take
            // precedence over the fractions.
            val drawable = if (readyDrawable is BitmapDrawable) {
                val chunk = readyDrawable.bitmap?.ninePatchChunk
                if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                    NinePatchDrawable(context.resources, readyDrawable.bitmap, chunk, Rect(), null)
                } else readyDrawable
            } else readyDrawable

            if (drawable is NinePatchDrawable) {
                overlayDrawable = drawable
                applyLayers()
                return
            }

            // A bitmap without a valid chunk gets a chunk built from the fractions. A non-bitmap
            // drawable, or null, becomes the overlay as it is, and null leaves no overlay.
            val bitmap = (readyDrawable as? BitmapDrawable)?.bitmap
            if (bitmap != null) {
                val res = context.resources
                //----------------stretch------------
                val xDivs = ArrayList<Int>()
                val yDivs = ArrayList<Int>()

                val w = bitmap.width
                val h = bitmap.height

                // Fractions are truncated to pixels. Example: a 200x100 bitmap with x fractions
                // 0.25..0.75 and y fractions 0.2..0.8 gives xDivs [50, 150] and yDivs [20, 80].
                xDivs.add((stretchXStart * w).toInt())
                xDivs.add((stretchXEnd * w).toInt())
                yDivs.add((stretchYStart * h).toInt())
                yDivs.add((stretchYEnd * h).toInt())

                if (xDivs.size == 0) {
                    xDivs.add(0)
                    xDivs.add(bitmap.width)
                }
                if (yDivs.size == 0) {
                    yDivs.add(0)
                    yDivs.add(bitmap.height)
                }

                val xDivsSize: Int = xDivs.size
                val yDivsSize: Int = yDivs.size
                // Two divs per axis split the bitmap into 3x3 regions, one color entry for each.
                val colorsSize = 9

                // 4 header bytes and 7 header ints take the first 8 ints of the chunk
                val byteBuffer: ByteBuffer = ByteBuffer.allocate(
                    (8 + xDivsSize + yDivsSize + colorsSize) * 4
                ).order(ByteOrder.nativeOrder())

                // With two divs per axis the buffer is (8 + 2 + 2 + 9) * 4 = 84 bytes. The flag
                // byte and the three count bytes make up the first header int.
                byteBuffer.put(1.toByte())

                byteBuffer.put(xDivs.size.toByte())
                byteBuffer.put(yDivs.size.toByte())
                byteBuffer.put(colorsSize.toByte())

                // These zero ints fill the rest of the header, so the div arrays start at byte 32.
                repeat(7) { byteBuffer.putInt(0) }

                for (div in xDivs)
                    byteBuffer.putInt(div)
                for (div in yDivs)
                    byteBuffer.putInt(div)
                repeat(colorsSize) { byteBuffer.putInt(1) }
                val data: ByteArray = byteBuffer.array()
                val patch = NinePatch(bitmap, data, null)
                val npDrawable = NinePatchDrawable(res, patch)

                overlayDrawable = npDrawable
            } else {
                overlayDrawable = readyDrawable
            }
            applyLayers()
        }

        override fun getSize(): Size2D {
            return Size2D(targetWidth, targetHeight)
        }

        override fun showDrawable(readyDrawable: Drawable) {
        }

        override fun onDestroy() {

        }

        override fun getHandler(): Handler? = null
    }

    /**
     * Clearing first means a base or overlay that is now null is not left behind. Only non-null
     * drawables are set, the base at index 0 under the overlay at index 1.
     */
    fun applyLayers() {
        layers.drawables.clear()
        layers.updateLayerBounds()
        baseDrawable?.apply { layers.setLayer(0, this) }
        overlayDrawable?.apply { layers.setLayer(1, this) }
        view?.background = layers
    }

    /**
     * The result comes back through onDrawableReady on the shared agent.
     */
    private fun loadImage(imagePath: String) {
        glideLoader.loadTarget(agent, imagePath)
    }
}
