/*
 * Wraps the player view and its optional canPlay check in an ExoPlayerViewControl, then adds an
 * ExoPlayerController built from that control and defaultState as a callback of the component.
 */
package com.prilanor.android.common.extension.exoplayer

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.player.ExoPlayerView

/**
 * 播放器扩展，同ViewComponent绑定，在组件回调中处理组件状态变化的播放规则
 */

/**
 * 绑定播放器
 * @param defaultState 以何种规则处理播放状态（未传入时使用默认状态）
 * @param canPlay 能否进行播放
 */
fun ExoPlayerView.attachPlayer(
    component: ViewComponent,
    defaultState: PlayerState = PlayerState.Idle,
    canPlay: (() -> Boolean)? = null
): ExoPlayerView {
    val exoPlayerControl = ExoPlayerViewControl(this, canPlay)
    component.addCallback(ExoPlayerController(defaultState, exoPlayerControl))
    // Returns this same view, so the call can be chained.
    return this
}
