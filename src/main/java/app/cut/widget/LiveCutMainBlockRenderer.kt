/*
 * A timeline item that draws nothing and lays nothing out; a reset only clears the main block's
 * active flag, and a resize leaves the bounds as they were.
 */
package app.cut.widget

import app.pagestack.getBlock
import app.pagestack.getItem
import android.graphics.Canvas
import android.graphics.Rect
import com.prilanor.android.module.live_cut.widget.mcv.TimelineState
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlock

class LiveCutMainBlockRenderer(timeline: TimelineState) : TouchableItem(timeline) {
    override fun onReset(timeline: TimelineState) {
        // The !! throws if the model store holds no MainBlock, so a reset expects that block to be
        // registered already.
        timeline.modelStore.getItem(MainBlock::class.java)!!.active = false
    }

    override fun onDraw(timeline: TimelineState, canvas: Canvas, bounds: Rect) {}
    override fun layoutItem(timeline: TimelineState, target: Rect, targetBounds: Rect) {}
    override fun resizeItem(timeline: TimelineState, target: Rect, newBounds: Rect) {
        newBounds.set(target)
    }
}
