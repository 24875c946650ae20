/*
 * Applies a clip range to one of two timeline widgets when run, so the update can be posted to a
 * view's queue and run later. The constructor used sets the kind tag, and run casts the stored
 * object back by it. For a VideoClipSeekbar, start and end are times in ms turned into handle
 * offsets. For a MediaControllerView, they are amounts added to the main block's trims, the total
 * duration and the position.
 */
package com.prilanor.android.module.album.widget

import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerView
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlock

class ClipUpdateTask private constructor(private val kind: Int, private val obj: Any, private val start: Long, private val end: Long) : Runnable {

    companion object {

        private const val VIDEO = 0

        private const val COSE = 1
    }

    constructor(seekbar: VideoClipSeekbar, start: Long, end: Long) : this(VIDEO, seekbar, start, end)

    constructor(timeline: MediaControllerView, start: Long, end: Long): this(COSE, timeline, start, end)

    override fun run() {
        when (kind) {
            VIDEO -> {
                val videoClipSeekbar = obj as VideoClipSeekbar
                videoClipSeekbar.apply {
                    startOffset = durationToPixels(start)
                    // endOffset counts leftward from the strip's right edge, so it is negative.
                    // With durationMs 10000, an 800px strip and end 6000, the offset is 800 *
                    // -4000 / 10000 = -320, and endTime reads back 480px, which is 6000 ms.
                    endOffset = durationToPixels(VideoClipSeekbar.DEFAULT_INDEX - durationMs + end)
                    endTimeListener?.invoke(endTime)
                    startTimeListener?.invoke(startTime)
                    invalidate()
                }
            }
            else -> {
                val timeline = obj as MediaControllerView
                val registry = timeline.state.registry
                // Primary blocks are checked before secondary ones. With no MainBlock in either,
                // the trims stay as they are, but the duration and seek below still run.
                val mainBlock = when {
                    registry.primaryBlocks.containsKey(MainBlock::class.java) -> registry.primaryBlocks[MainBlock::class.java] as MainBlock
                    registry.secondaryBlocks.containsKey(MainBlock::class.java) -> registry.secondaryBlocks[MainBlock::class.java] as MainBlock
                    else -> null
                }
                mainBlock?.delegate?.let {
                    it.leftOffset = it.leftOffset + start
                    it.rightOffset = it.rightOffset - end
                }
                timeline.state.apply {
                    totalDuration = totalDuration + start + end
                    timeline.seek(currentTs + start)
                }
            }
        }
    }
}
