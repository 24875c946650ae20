/*
 * One ValueCallback class whose kind, fixed at construction, picks a reaction to a
 * fullscreen-enter animation: kind 0 stores the finished animator and reapplies the fit mode, kind
 * 1 fades the backdrop by the animator's progress, and any other kind shows the back button and
 * focuses the fullscreen container. ShowTask builds one of each and hands all three to the enter
 * animation.
 */
package app.player.ui;

import android.animation.ObjectAnimator;

import androidx.core.graphics.ColorUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.player.ExoPlayerView;

import java.io.Serializable;

public final class AnimationCallback implements ValueCallback, Serializable {
    public final int kind;
    public final ExoPlayerView player;

    public AnimationCallback(ExoPlayerView player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void onComplete(Object o) {
        switch (kind) {
            case 0:
                // Stored so that ShowTask's exit path can replay this same animator when leaving
                // fullscreen; while it is null, that exit path skips the animation.
                player.eventDispatcher.coverAnimator = (ObjectAnimator) o;
                player.applyFitMode();
                return;
            case 1: {
                ObjectAnimator animator = (ObjectAnimator) o;
                // Progress from 0 to 1 maps to alpha 0 to 255; for example 0.5 gives round(127.5)
                // = 128, and the container background then takes the background colour at that
                // alpha so both stay in step.
                float progress = (Float) animator.getAnimatedValue("progress");
                player.background.setAlpha(Math.round(progress * 255.0F));
                player.fullscreenContainer.setBackgroundColor(ColorUtils.setAlphaComponent(player.background.getColor(), player.background.getAlpha()));
                return;
            }
            default:
                // ControlTask kind 6 falls into its default case, which makes the back button
                // visible.
                player.controller.post(new ControlTask(player, 6));
                // Focusable in touch mode is needed for requestFocus to succeed while the device
                // is in touch mode.
                player.fullscreenContainer.setFocusable(true);
                player.fullscreenContainer.setFocusableInTouchMode(true);
                player.fullscreenContainer.requestFocus();
                return;
        }
    }
}
