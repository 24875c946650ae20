/*
 * Runs one of three jobs on a MediaControllerView, chosen by mode, using blocks looked up in the
 * view's model store. Mode 0 copies the thumbnail strip's range into the main block delegate's
 * offsets and seeks to the range start. Mode 1 attaches a tile handler to the strip. Any other
 * mode either animates the center line back into the offset bounds or reports the preview
 * position. The !! lookups throw if MainBlock, ThumbnailStrip or CenterLine is not registered.
 */
package com.prilanor.android.module.live_cut.widget.mcv

import app.pagestack.getBlock
import app.pagestack.getItem
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlock
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlockDelegate
import app.cut.widget.CenterLine
import app.cut.widget.ThumbnailStrip

/**
 * Any mode other than 0 or 1 falls through to the idle branch.
 */
class ActionRunnable(val view: MediaControllerView, val mode: Int): Runnable {

    override fun run() {
        when(mode) {
            // after layout: take the block offsets from the track range and seek to the start
            0 -> {
                this@ActionRunnable.view.state.modelStore.getBlock<MainBlock>()!!.let { block ->
                    with(block.delegate) {
                        val thumbStrip = this.view.modelStore.getBlock<ThumbnailStrip>()!!
                        val r = thumbStrip.view.range!!
                        this.leftOffset = r.first
                        // rightOffset is stored as a negative gap, e.g. range 0..8000 with
                        // totalDuration 10000 gives -2000, so total + rightOffset later restores
                        // 8000.
                        this.rightOffset = r.last - thumbStrip.view.totalDuration
                        val blk = this.view.modelStore.getBlock<MainBlock>()!!
                        // The layer is switched to the main block only when the progress style is
                        // visible.
                        if (blk.view.config.progressStyle.visible) {
                            blk.view.layerRegistry.switchTo(blk)
                        }
                        this@ActionRunnable.view.seekTo(this@ActionRunnable.view.state.range!!.first)
                    }
                }
            }
            // hook up the thumbnail strip and redraw it
            1 -> {
                this@ActionRunnable.view.state.modelStore.getBlock<ThumbnailStrip>()?.let { ts ->
                    ts.onTilesReady = ThumbRequestHandler(view)
                    ts.enabled = true
                    ts.view.view.invalidate()
                }
            }
            // idle: pull the center line back inside the block bounds, else report the position
            else -> {
                // moved is true only when an animateTo call was made; with dotStyle disabled it is
                // always false.
                val moved = if (this@ActionRunnable.view.state.config.dotStyle.enabled) {
                    with(this@ActionRunnable.view.state.modelStore.getBlock<MainBlock>()!!.delegate) {
                        val total = this@ActionRunnable.view.state.modelStore.getBlock<ThumbnailStrip>()!!.view.totalDuration
                        val rPx = this@ActionRunnable.view.state.modelStore.getBlock<CenterLine>()!!.view.currentTs
                        val lower = leftOffset
                        val upper = total + rightOffset
                        var diff = true
                        // Example: lower 500, upper 8000, center at 300 animates to 500. With
                        // reverse on, a LEFT or RIGHT action also snaps to that edge from inside
                        // the bounds.
                        if (lower > rPx) {
                            this@ActionRunnable.view.state.view.animateTo(lower)
                        } else if (action == MainBlockDelegate.Action.LEFT &&
                            this@ActionRunnable.view.state.config.progressStyle.reverse &&
                            lower < rPx) {
                            this@ActionRunnable.view.state.view.animateTo(lower)
                        } else if (upper < rPx) {
                            this@ActionRunnable.view.state.view.animateTo(upper)
                        } else if (action == MainBlockDelegate.Action.RIGHT &&
                            this@ActionRunnable.view.state.config.progressStyle.reverse &&
                            upper > rPx){
                            this@ActionRunnable.view.state.view.animateTo(upper)
                        } else {
                            diff = false
                        }
                        // Clearing the action limits the reverse snap to the first idle run after
                        // a drag.
                        action = MainBlockDelegate.Action.NONE
                        diff
                    }
                } else {
                    false
                }
                // The position is reported only when no animation was started.
                if (!moved) {
                    view.callback?.onPreview(view.state.currentTs)
                }
            }
        }
    }
}
