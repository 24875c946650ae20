package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs a value from the given values over time and hands each animated value (Float or Int) to
 * the update callbacks; the panels fade, slide and scroll by it. onStart/onEnd run when it starts
 * and ends (bound at the latest by start()).
 */
public class TabFadeAnimator extends AnimatorWrapper {
    @NotNull
    public final ValueAnimator animator = new ValueAnimator();

    @Nullable
    public Function0<Unit> onStart;

    @Nullable
    public Function0<Unit> onEnd;

    private boolean bound;

    public TabFadeAnimator() {
        this(false, 1);
    }

    // The Kotlin default-argument form: mask bit 0 leaves the flag at its default.
    public TabFadeAnimator(boolean flag, int mask) {
    }

    @NotNull
    public ValueAnimator animator() {
        return animator;
    }

    public TabFadeAnimator floatValues(float... values) {
        animator.setFloatValues(values);
        return this;
    }

    public void setValues(float... values) {
        animator.setFloatValues(values);
    }

    public void setFloatValues(float[] values) {
        animator.setFloatValues(values);
    }

    public void setIntValues(int[] values) {
        animator.setIntValues(values);
    }

    public TabFadeAnimator interpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public TabFadeAnimator duration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public TabFadeAnimator onUpdate(Function1<Object, Unit> listener) {
        animator.addUpdateListener(animation -> listener.invoke(animation.getAnimatedValue()));
        return this;
    }

    public void addUpdateListener(Function1<Object, Unit> listener) {
        onUpdate(listener);
    }

    public void setUpdateListener(Function1<Object, Unit> listener) {
        onUpdate(listener);
    }

    public TabFadeAnimator onEnd(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
        return this;
    }

    /**
     * Adds the start/end listener once; it reads onStart/onEnd when the events fire.
     */
    public void bindListener() {
        if (bound) return;
        bound = true;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onStart != null) onStart.invoke();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) onEnd.invoke();
            }
        });
    }

    public void start() {
        bindListener();
        animator.start();
    }

    @NotNull
    @Override
    public Animator getAnimator() {
        return animator;
    }

    @Override
    public void cancel() {
        animator.cancel();
    }
}
