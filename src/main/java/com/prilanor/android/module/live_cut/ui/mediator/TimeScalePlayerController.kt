/*
 * Connects a time-scale view's gesture callbacks to a player mediator. Section taps become
 * debounced seeks, scaling cancels any pending play job and tries to resume playback, and the end
 * of a gesture either starts a play coroutine or checks the centre cursor. The seek channel and
 * playJob are state shared between callbacks, and all coroutines run in one component scope. The
 * mediator, timeScaleView and detailProvider must be set first, or the handlers return early.
 */
package com.prilanor.android.module.live_cut.ui.mediator

import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.widget.LiveTimeScaleView
import com.prilanor.android.module.live_cut.widget.TimeScaleCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class TimeScalePlayerController : StartGuard, TimeScaleCallback {

    var mediator: LiveCutPlayerMediator? = null
    var timeScaleView: LiveTimeScaleView? = null
    var onScaleChanged: (() -> Unit)? = null
    var onInRange: (() -> Unit)? = null
    var detailProvider: (() -> LiveDetailEntity?)? = null
    var seekChannel: Channel<Long>? = null
    val scope: CoroutineScope = ComponentCoroutines.newScope()
    var playJob: Job? = null

    override fun isAllowStart(): Boolean = true

    override fun reset() {}

    /**
     * 设置跳转进度
     */
    override fun onTranslateSection(start: Boolean) {
        // The channel and its collector are created once, on the first tap, because a flow from
        // consumeAsFlow can be collected only once.
        if (seekChannel == null) {
            // With the default capacity and DROP_OLDEST, a new value replaces an unread one, so
            // trySend does not fail. Debounce keeps only the last value: taps at 0 ms and 100 ms
            // give one seek, at about 300 ms.
            seekChannel = Channel<Long>(onBufferOverflow = BufferOverflow.DROP_OLDEST)
            seekChannel!!.consumeAsFlow()
                .debounce(200)
                .onEach {
                    mediator?.seekTo(it)
                }.launchIn(scope)
        }
        val view = timeScaleView ?: return
        seekChannel?.trySend(
            if (start) {
                view.startTime.toLong()
            } else view.endTime.toLong()
        )
    }

    override fun isScaling(): Boolean {
        mediator?.tryPlay()
        // This keeps a play coroutine started by onEventFinish from running after a new scale
        // gesture has begun.
        playJob?.cancel()
        return true
    }

    override fun isDragging(): Boolean = true

    /**
     * Active unless the current detail is already playing from the same source
     */
    override fun isFrameActive(): Boolean {
        val model = detailProvider?.invoke() ?: return false
        val playing = mediator?.isPlaying() ?: false
        val same = mediator?.isSameSource(model) ?: false
        // This returns false when there is no detail, and true unless the mediator is playing and
        // the source is the same.
        return !playing || !same
    }

    override fun onEventFinish(seekable: Boolean) {
        playJob?.cancel()
        val m = mediator ?: return
        val view = timeScaleView ?: return
        val model = detailProvider?.invoke() ?: return
        val in_section = view.isCenterInSection()
        if (in_section) {
            scope.launch {
                // Storing the job lets the next gesture cancel it, and the completion handler
                // clears it.
                playJob = coroutineContext.job
                playJob?.invokeOnCompletion { playJob = null }
                val same = m.isSameSource(model)
                if (same) {
                    m.awaitCondition(16) {
                        !it.isPreparing()
                                && !it.isSeekReady()
                    }
                    m.playUrl(model.recordUrl, view.scrollOffset)
                    m.startAt(0)
                } else {
                    m.awaitCondition(16) {
                        view.scrollOffset <= it.getDurationMs()
                    }
                    m.awaitSeekTo(view.scrollOffset)
                }
            }
        } else {
            //判断是否在中央游标
            val current = view.middleSegmentRect
            // This is the view's centre x. For example, a width of 1080 gives 540.0, which is
            // within a rect of 500..600, so onInRange fires.
            val x = (view.viewWidth / 2).toFloat()
            if (x in current.left..current.right) {
                onInRange?.invoke()
            } else {
                m.tryPlay()
            }
        }
    }

    override fun setScale(scale: Int) {
        // The scale value is ignored, and listeners are only told that it changed.
        onScaleChanged?.invoke()
    }
}
