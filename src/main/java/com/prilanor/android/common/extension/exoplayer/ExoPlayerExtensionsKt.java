package com.prilanor.android.common.extension.exoplayer;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.player.ExoPlayerView;

import kotlin.jvm.functions.Function0;

/**
 * 播放器扩展，同ViewComponent绑定，在组件回调中处理组件状态变化的播放规则
 *
 */
final public class ExoPlayerExtensionsKt {
    /**
     * 绑定播放器
     * @param defaultState 以何种规则处理播放状态
     * @param canPlay 能否进行播放
     */
    public static ExoPlayerView attachPlayer(ExoPlayerView exoPlayerView, ViewComponent component, PlayerState defaultState, Function0<Boolean> canPlay, int groupId) {
        // Mask bit 2 means defaultState was not supplied; canPlay is ignored and never reaches the
        // control.
        if ((groupId & 2) != 0) {
            // 未传入时使用默认状态
            defaultState = PlayerState.Idle.INSTANCE;
        }
        // Passes null for canPlay, so start is never gated for players attached here.
        ExoPlayerViewControl exoPlayerControl = new ExoPlayerViewControl(exoPlayerView, null);
        // Lifecycle changes of the component drive the player through the controller.
        component.addCallback(new ExoPlayerController(defaultState, exoPlayerControl));
        return exoPlayerView;
    }
}
