/*
 * Lays out a horizontal strip of equal tiles spanning the total duration and scrolls it so
 * currentTs sits under the center line. resizeItem sizes the strip and builds the tiles.
 * layoutItem then shifts bounds2 and every tile by the line's center minus timeToPx(currentTs).
 * onDraw paints view.bitmaps by tile index, clipped to bounds2 or to the main block's blockRect
 * depending on config.dotStyle.enabled. hitTest makes the same rectangle choice.
 */
package app.cut.widget

import app.pagestack.getBlock
import app.pagestack.getItem
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerUtils
import com.prilanor.android.module.live_cut.widget.mcv.TimelineState
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlock
import kotlin.math.ceil

class ThumbnailStrip(view: TimelineState) : TouchableItem(view) {

    /**
     * One-shot callback given the tile count, tile width and tile height after the next
     * resizeItem; it is cleared right after it runs.
     */
    var onTilesReady: ((Int, Int, Int) -> Unit)? = null

    val blockRect = Rect()

    /**
     * Whole strip, as wide as timeToPx(totalDuration).
     */
    val bounds2 = Rect()

    val tiles = ArrayList<Tile>()

    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }

    /**
     * Switches the layer registry to the main block if that block is not active, otherwise calls
     * onFocusChanged(false) on it.
     */
    override fun onReset(view: TimelineState) {
        val block = view.modelStore.getBlock<MainBlock>()!!
        if (!block.active) {
            view.layerRegistry.switchTo(block)
        } else {
            block.onFocusChanged(false)
        }
    }

    override fun onDraw(view: TimelineState, canvas: Canvas, rect: Rect) {
        val config1 = view.config.dotStyle
        // With dotStyle enabled, a copy of the main block's blockRect replaces the strip as the
        // drawn and clipped area.
        val bounds = if (config1.enabled) {
            val block = view.modelStore.getBlock<MainBlock>()!!
            blockRect.set(block.blockRect)
            blockRect
        } else bounds2
        // Paired with restore below so the clip affects only this item's drawing.
        canvas.save()

        paint.color = config1.color
        canvas.drawRect(bounds, paint)

        canvas.clipRect(bounds)
        tiles.forEachIndexed { index, tile ->
            val tileBounds = tile.bounds
            // Only tiles overlapping the visible bounds are drawn
            val visible = if (tileBounds.left < bounds.left || tileBounds.right > bounds.right) {
                // A tile sticking out on the left is drawn if its right edge passes bounds.left.
                // One sticking out only on the right is drawn if its left edge is before
                // bounds.right. With bounds 100..500, tile 60..120 is drawn and tile 40..100 is
                // not.
                if (tileBounds.left < bounds.left) tileBounds.right > bounds.left else tileBounds.right > bounds.right && tileBounds.left < bounds.right
            } else true
            if (visible) {
                // Tiles whose index has no bitmap yet are skipped.
                view.bitmaps[index]?.let { bitmap ->
                    canvas.drawBitmap(bitmap, null, tile.bounds, paint)
                }
            }
        }
        canvas.restore()
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        return if (view.config.dotStyle.enabled) {
            val block = view.modelStore.getBlock<MainBlock>()!!
            blockRect.set(block.blockRect)
            blockRect.contains(x.toInt(), y.toInt())
        } else bounds2.contains(x.toInt(), y.toInt())
    }

    override fun layoutItem(view: TimelineState, rect: Rect, rect1: Rect) {
        // The CenterLine block's current lineBounds anchors the strip.
        val line = view.modelStore.getBlock<CenterLine>()!!

        bounds2.offsetTo(0, 0)
        MediaControllerUtils.INSTANCE.centerVertically(bounds2, rect1)
        blockRect.set(line.lineBounds)
        // Strip start moves to the line center, then left by the pixel offset of currentTs; a line
        // center of 540 with currentTs at 200 px gives bounds2.left 340.
        bounds2.offset(blockRect.centerX(), 0)
        val offX = view.timeToPx(view.currentTs)
        bounds2.offset(-offX, 0)
        tiles.forEachIndexed { index, tile ->
            tile.bounds.offsetTo(0, 0)
            // Tiles sit edge to edge from bounds2.left, each shifted by its index times its width.
            tile.bounds.offsetTo(tile.bounds.width() * index + bounds2.left, bounds2.top)
        }
    }

    override fun resizeItem(view: TimelineState, rect: Rect, rect1: Rect) {
        val config = view.config.dotStyle
        val tileWidth = view.dpToPx(config.size).toInt()
        val line = view.modelStore.getBlock<CenterLine>()!!
        // Delegates to CenterLine, so rect1 becomes the area below the time stamp, the same area
        // the line uses.
        line.resizeItem(view, rect, rect1)
        val width = view.timeToPx(this.view.totalDuration)
        bounds2.set(0, 0, width, tileWidth)

        val h = bounds2.height()
        val w = (h * config.alpha).toInt()
        // Rounds up so the tiles fully cover the strip; a 1000 px strip with 60 px high tiles and
        // alpha 1.0 gives w 60 and 17 tiles, the last ending at 1020.
        val count = ceil(bounds2.width() / w.toFloat()).toInt()
        // Tiles are recreated only when the count changes, but every tile's bounds are reset
        // below.
        if (tiles.size != count) {
            tiles.clear()
            for (index in 0 until count) {
                tiles.add(Tile())
            }
        }

        for (index in tiles.indices) {
            val item = tiles[index]
            item.bounds.set(index * w, bounds2.top, index * w + w, bounds2.bottom)
        }
        onTilesReady?.invoke(count, w, h)
        onTilesReady = null
    }

    override fun isResizable(): Boolean {
        return true
    }

    class Tile {

        val bounds = Rect()
    }
}
