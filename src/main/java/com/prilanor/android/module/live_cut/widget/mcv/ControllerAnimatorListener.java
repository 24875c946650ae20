/*
 * Listens to a MediaControllerView's animations and reacts only when one ends. The other three
 * callbacks are empty.
 */
package com.prilanor.android.module.live_cut.widget.mcv;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

/**
 * 控制器动画监听
 */
public final class ControllerAnimatorListener implements Animator.AnimatorListener {
    public final MediaControllerView view;

    public ControllerAnimatorListener(MediaControllerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animator) {
        //动画结束后回调当前的时间进度
        MediaControllerView.Callback callback = this.view.getCallback();

        if (callback != null) {
            // After the animation ends, the controller's current timestamp is reported to the
            // callback as a preview. Nothing is reported if no callback is set.
            callback.onPreview(this.view.getState().getCurrentTs());
        }
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {

    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {

    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {

    }
}
