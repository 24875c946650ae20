/*
 * Pauses the mediator's player when its lifecycle drops below state and, if it was playing,
 * resumes it on return once the main queue goes idle or 500 ms pass, whichever comes first; as a
 * StartGuard it blocks starts below state, and ON_DESTROY unhooks everything and releases the
 * player.
 */
package com.prilanor.android.module.live_cut.ui.mediator

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue

import androidx.core.os.HandlerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期绑定：离开 [state] 时记住播放状态并暂停；回到 [state] 时在空闲或 500ms 后恢复播放；销毁时释放播放器。
 */
class LifecyclePlayerController(val state: Lifecycle.State) : LifecycleEventObserver,
    StartGuard {
    var mediator: LiveCutPlayerMediator? = null
    var lifecycle: Lifecycle? = null
    var wasPlaying: Boolean = false
    val pendingStart = IdlePlayHandler()

    override val isAllowStart: Boolean
        get() = lifecycle?.currentState?.isAtLeast(state) == true

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // For state RESUMED, eventUp is ON_RESUME and eventDown is ON_PAUSE.
        val eventUp = Lifecycle.Event.upTo(this.state)
        val eventDown = Lifecycle.Event.downFrom(this.state)
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                mediator?.controllers?.remove(this)
                lifecycle?.removeObserver(this)
                if (mediator?.isReleased == false) {
                    mediator?.player?.release()
                }
                // Both pending resume routes are dropped so nothing calls startAt after the
                // mediator is cleared.
                pendingStart.handler.removeCallbacks(pendingStart)
                Looper.myQueue().removeIdleHandler(pendingStart)
                mediator = null
                lifecycle = null
            }

            eventUp -> {
                if (wasPlaying) {
                    pendingStart.handler.postDelayed(pendingStart, 500)
                    Looper.myQueue().addIdleHandler(pendingStart)
                }
            }

            eventDown -> {
                // Read before tryPlay pauses, so a player that was already paused records false
                // and is not resumed later.
                wasPlaying = mediator?.isPlaying == true
                mediator?.tryPlay()
            }

            else -> {}
        }
    }

    inner class IdlePlayHandler : MessageQueue.IdleHandler, Runnable {
        val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

        /**
         * Whichever route fires first cancels the other; returning false removes this idle handler
         * after one call.
         */
        override fun queueIdle(): Boolean {
            handler.removeCallbacks(this)
            mediator?.startAt(0)
            return false
        }

        override fun run() {
            Looper.myQueue().removeIdleHandler(this)
            mediator?.startAt(0)
        }
    }
}
