/*
 * Runs when the fullscreen-exit animation ends and moves the player's container view back into its
 * normal layout. It first cancels any scene animator stored in the container's tag and resets
 * scale and translation to identity. Then, if the activity still has a window, it restores the
 * saved immersive and status-bar settings. Finally it empties the fullscreen container and re-adds
 * the container view to the root layout at full size.
 */
package com.prilanor.android.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.Window;

import com.prilanor.android.motion.Transformer;
import com.prilanor.android.view.common.ViewUtils;

public class FullscreenExitListener extends AnimatorListenerAdapter {

    public final ExoPlayerView playerView;
    public final Activity activity;

    public FullscreenExitListener(ExoPlayerView exoPlayerView, Activity fromActivity) {
        playerView = exoPlayerView;
        activity = fromActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View vg0 = playerView.containerView;
        new Matrix();
        RectF src = new RectF(ViewUtils.getViewBounds(vg0));
        int dstVisibility = vg0.getVisibility();
        float dstAlpha = vg0.getAlpha();
        Transformer transformer = new Transformer(src.centerX(), src.centerY());
        transformer.translate(vg0.getTranslationX(), vg0.getTranslationY());
        transformer.scale(vg0.getScaleX(), vg0.getScaleY());

        ObjectAnimator tagAnimator = (ObjectAnimator) vg0.getTag(com.prilanor.android.animation.R.id.animation_tag_scene);
        // A running scene animator would keep writing transform values after the reset below, so
        // it is cancelled and its tag cleared first.
        if (null != tagAnimator) {
            tagAnimator.cancel();
            vg0.setTag(com.prilanor.android.animation.R.id.animation_tag_scene, null);
        }
        vg0.setScaleX(1f);
        vg0.setScaleY(1f);
        vg0.setTranslationX(0);
        vg0.setTranslationY(0);
        Window window = activity.getWindow();
        // Without a window nothing else is restored, although the transform reset above has
        // already been applied.
        if (null == window) {
            return;
        }
        playerView.eventDispatcher.listener = null;
        ViewUtils.setImmersive(window, playerView.outFullscreen, playerView.outFullscreen);
        ViewUtils.setLightStatusBar(window, playerView.windowFlagsSaved);
        playerView.fullscreenContainer.removeAllViews();

        // Emptying fullscreenContainer first leaves containerView without a parent so it can be
        // re-added; -1, -1 are MATCH_PARENT for width and height.
        playerView.rootLayout.removeAllViews();
        playerView.fullscreenContainer.setBackground(null);
        playerView.rootLayout.addView(playerView.containerView, -1, -1);
        // 255 is fully opaque.
        playerView.background.setAlpha(255);
        playerView.applyFitMode();
    }


}
