/*
 * Wraps one ExoMediaPlayer for the live-cut screen: the constructor wires surface output,
 * callbacks and listeners, and later calls pause, seek, load or start it. Starting goes through
 * startAt, which refuses while the player is released or already playing, or while any registered
 * StartGuard objects; guards add themselves via addController and remove themselves from
 * controllers directly.
 */
package com.prilanor.android.module.live_cut.ui.mediator

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.widget.ThemeLayout
import com.prilanor.android.player.PlayState
import com.prilanor.android.player.exo.ExoEventSource
import com.prilanor.android.player.exo.ExoMediaPlayer
import com.prilanor.android.player.exo.SeekTask
import socket.SocketEventRegistry
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LiveCutPlayerMediator(layout: ThemeLayout, val player: ExoMediaPlayer) {
    /** 播放器事件回调 */
    val callback: PlayerEventRelay = PlayerEventRelay()

    /** 已注册的启动控制者：任一不允许启动时 [startAt] 不生效 */
    val controllers: ArrayList<StartGuard> = ArrayList(3)

    init {
        // 绑定 Surface 回调（视频输出）
        layout.setSurfaceCallback(SurfaceCallback(player))

        player.isExternalControl = true
        player.playerCallback = callback
        player.initRenderer()
        player.initListeners()

        // 仅依赖构造时的副作用，实例不保留
        ExoEventSource(player, player.eventHandler, callback)
        player.addEventListener(16, callback)
    }

    /** 添加资源到互斥协调列表，重复添加自动忽略 */
    fun addController(controller: StartGuard) {
        // Checked by equality, so attaching the same guard twice leaves one entry and a single
        // veto.
        if (controllers.contains(controller)) return
        controllers.add(controller)
    }

    /** 挂起直到 [condition] 对播放器成立，每 [intervalMs] 毫秒检查一次；已释放时立即返回 */
    suspend fun awaitCondition(intervalMs: Long, condition: (ExoMediaPlayer) -> Boolean) {
        if (isReleased) return
        // The condition is checked before the first delay, so an already-true condition returns
        // without suspending.
        while (!condition(player)) {
            delay(intervalMs)
        }
    }

    /** [ExoMediaPlayer.isNearEnd] 时直接 [startAt]；否则等待 seek 完成后以 0 调用 [startAt] */
    suspend fun awaitSeekTo(position: Int) {
        if (isReleased) return
        if (player.isNearEnd) {
            startAt(position)
        } else {
            // The coroutine resumes from the seekFrame callback; startAt then runs with its
            // default position 0, not position.
            suspendCancellableCoroutine { continuation ->
                player.seekFrame(position) { continuation.resume(Unit) }
            }
            startAt()
        }
    }

    val isReleased: Boolean
        get() = player.playState == PlayState.PLAY_RELEASE

    /** 所有已注册的控制者是否均允许启动播放 */
    val allControllersAllowStart: Boolean
        get() = controllers.find { !it.isAllowStart } == null

    /** 当前播放源是否与目标直播间一致（URL 相同且 [SocketEventRegistry.isRegistered] 为 false） */
    fun isSameSource(next: LiveDetailEntity): Boolean {
        val current = player.getDataSource(0) ?: return false
        // A registered entity never counts as the same source, even with an equal URL.
        return !SocketEventRegistry.isRegistered(next) && current.url == next.sourcePullUrl
    }

    /** 是否处于播放状态 */
    val isPlaying: Boolean
        get() = player.isPlaying

    /** 未释放且正在播放时暂停，返回是否执行了暂停 */
    fun tryPlay(): Boolean {
        if (isReleased || !isPlaying) {
            return false
        }
        player.pause()
        return true
    }

    fun playUrl(url: String, startPositionMs: Int) {
        player.reset()
        player.setClippedDataSource(url, 0, Long.MIN_VALUE)
        // Negative start positions are clamped, e.g. -300 becomes 0.
        player.prepareAt(startPositionMs.coerceAtLeast(0))
    }

    /** 未释放且播放器已初始化时，在就绪后定位到 [positionMs] */
    fun seekTo(positionMs: Long): Boolean {
        if (isReleased || !player.isInitialize) {
            return false
        }
        // The seek is queued through runWhenReady, so true means scheduled, not completed.
        player.runWhenReady(SeekTask(player, positionMs, 0))
        return true
    }

    /**
     * 未释放、所有控制者允许启动且当前未在播放时，以 [position] 启动播放。
     */
    fun startAt(position: Int = 0): Boolean {
        // E.g. with two guards where one reports false, allControllersAllowStart is false and
        // nothing starts.
        if (isReleased || !allControllersAllowStart || isPlaying) {
            return false
        }
        player.startAt(position)
        return true
    }
}
