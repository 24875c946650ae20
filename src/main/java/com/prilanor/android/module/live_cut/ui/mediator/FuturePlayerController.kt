package com.prilanor.android.module.live_cut.ui.mediator

import com.prilanor.android.data.Future
import com.prilanor.android.data.ValueCallback

/**
 * 在 [Future] 完成前暂停播放并阻止 [LiveCutPlayerMediator.startAt]；完成后若之前在播放则恢复播放。
 */
private class FuturePlayerController : StartGuard, ValueCallback<Future.State> {
    private var mediator: LiveCutPlayerMediator? = null
    private var future: Future<*>? = null
    private var allowStart = false
    private var previousPlaying = false

    fun attach(mediator: LiveCutPlayerMediator, future: Future<*>) {
        this.mediator = mediator
        this.future = future
        mediator.addController(this)
        // Playing state is read and the player paused before the callback is registered, since a
        // finished future runs it at once.
        previousPlaying = mediator.isPlaying
        mediator.tryPlay()
        future.complete(this)
    }

    /** false 时 [LiveCutPlayerMediator.startAt] 不会启动播放。 */
    override val isAllowStart: Boolean
        get() = allowStart

    fun setAllowStart(allow: Boolean) {
        this.allowStart = allow
    }

    /**
     * Start is allowed before startAt, or this guard would block its own resume.
     */
    override fun onComplete(arg: Future.State?) {
        setAllowStart(true)
        if (previousPlaying) {
            mediator?.startAt(0)
        }
        release()
    }

    fun release() {
        // Removal leaves the guard list, so later startAt calls are no longer blocked by this
        // instance.
        mediator?.controllers?.remove(this)
        mediator = null
        future = null
    }
}
