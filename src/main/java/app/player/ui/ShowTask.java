/*
 * Runnable for fullscreen transitions: kind 0 moves the video container from the inline root
 * layout into the fullscreen container and starts the enter animation with three
 * AnimationCallbacks, and any other kind shows the fullscreen button when enabled, hides the back
 * button, and replays the stored animator with a FullscreenExitListener.
 */
package app.player.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.video.u_2;
import androidx.core.graphics.ColorUtils;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.player.FullscreenExitListener;
import com.prilanor.android.view.common.ViewUtils;

import animation.TransformState;

public final class ShowTask implements Runnable {
    public final int kind;
    public final ExoPlayerView player;
    public final Activity activity;

    public ShowTask(final ExoPlayerView playerView, Activity activity, int kind) {
        this.kind = kind;
        player = playerView;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                player.containerView.setAlpha(0f);
                // from records the container while it is still in the inline layout; to, built
                // after addView, records it inside the fullscreen container.
                TransformState from = new TransformState(player.containerView);
                //使能全屏
                ViewUtils.setImmersive(activity.getWindow(), true, player.isLandscapeVideo());
                player.rootLayout.removeAllViews();
                //将视频容器移到全屏容器中
                player.fullscreenContainer.removeAllViews();
                player.containerView.setAlpha(1f);
                // Background starts fully transparent, so AnimationCallback kind 1 fades it in
                // from alpha 0 as progress rises.
                player.background.setAlpha(0);
                player.fullscreenContainer.setBackgroundColor(ColorUtils.setAlphaComponent(player.background.getColor(), player.background.getAlpha()));
                player.fullscreenContainer.addView(player.containerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                TransformState to = new TransformState(player.containerView);

                AnimationCallback showCallback = new AnimationCallback(player, 0);
                AnimationCallback backgroundCallback = new AnimationCallback(player, 1);
                AnimationCallback focusCallback = new AnimationCallback(player, 2);
                // Any animation still running on either state is cancelled before the new one is
                // queued.
                from.cancelAnimation();
                to.cancelAnimation();
                // The container is made invisible before the posted runnable is queued, so it is
                // not shown in its new place until that runnable runs.
                to.view.setVisibility(View.INVISIBLE);
                to.view.post(new u_2(to, from, backgroundCallback, focusCallback, showCallback));
                return;
            }
            default: {
                if (player.enableFullscreen) {
                    // Both button changes are posted through the controller rather than applied
                    // here, so they run on a later loop pass.
                    player.controller.post(new ControlTask(player, 4));
                }
                player.controller.post(new ControlTask(player, 5));
                // AnimationCallback kind 0 stores this animator when entering finishes; if that
                // never happened it is null and the exit only changes the buttons.
                ObjectAnimator animator = player.eventDispatcher.coverAnimator;
                if (animator != null) {
                    // Clearing listeners first keeps earlier listeners from firing on this replay,
                    // leaving the exit listener as the only one.
                    animator.removeAllListeners();
                    player.eventDispatcher.coverAnimator.addListener(new FullscreenExitListener(player, activity));
                    player.eventDispatcher.coverAnimator.start();
                }
                return;
            }
        }
    }
}
