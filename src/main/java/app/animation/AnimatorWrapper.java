/*
 * Adapts the Android Animator returned by getAnimator() to the AnimatorConfig and AnimatorHandle
 * interfaces, passing duration, interpolator and running-state calls straight to it. Setting a
 * start or end callback stores it in a public field and lazily registers one CallbackListener on
 * the animator. That listener reads the callback fields each time the animator reports an event.
 */
package app.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import animation2.AnimatorConfig;
import animation2.AnimatorHandle;

public abstract class AnimatorWrapper implements AnimatorConfig, AnimatorHandle {
    /**
     * Callbacks are nullable; CallbackListener skips any that is null when its event arrives.
     */
    @Nullable
    public Function1<? super Animator, Unit> startCallback;
    @Nullable
    public Function1<? super Animator, Unit> endCallback;
    @Nullable
    public Function1<? super Animator, Unit> finishCallback;

    public boolean paused;

    @Override
    public void setDuration2(long duration) {
        getAnimator().setDuration(duration);
    }

    @Override
    public void setStartListener(@Nullable Function1<? super Animator, Unit> finishCallback) {
        this.startCallback = finishCallback;
        attachListener();
    }

    @Override
    public void setEndListener(@Nullable Function1<? super Animator, Unit> endCallback) {
        this.endCallback = endCallback;
        attachListener();
    }

    @Nullable
    public CallbackListener listener;
    /**
     * The listener field guards against adding a second CallbackListener. Every setter can call
     * this repeatedly, but the animator receives exactly one listener.
     */
    public final void attachListener() {
        if (listener != null) {
            return;
        }
        listener = new CallbackListener();
        getAnimator().addListener(listener);
    }

    public void setStartCallback(@Nullable Function1<? super Animator, Unit> startCallback) {
        this.startCallback = startCallback;
        attachListener();
    }

    @Override
    public void setInterpolator(TimeInterpolator interpolator) {
        getAnimator().setInterpolator(interpolator);
    }

    @Override
    public boolean isRunning() {
        return getAnimator().isRunning();
    }

    /**
     * Reads the outer fields when each event fires, so callbacks set or replaced after attachment
     * still take effect.
     */
    public final class CallbackListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(@Nullable Animator animation) {
            if (animation == null) return;
            if (startCallback != null) {
                startCallback.invoke(animation);
            }
        }

        @Override
        public void onAnimationRepeat(@Nullable Animator animation) {
        }

        @Override
        public void onAnimationEnd(@Nullable Animator animation) {
            // On end, endCallback runs before finishCallback. A null animation skips both.
            if (animation == null) return;
            if (endCallback != null) {
                endCallback.invoke(animation);
            }
            if (finishCallback != null) {
                finishCallback.invoke(animation);
            }
        }

        @Override
        public void onAnimationCancel(@Nullable Animator animation) {
            // Cancel runs only finishCallback; endCallback is not called here.
            if (animation == null) return;
            if (finishCallback != null) {
                finishCallback.invoke(animation);
            }
        }
    }
}
