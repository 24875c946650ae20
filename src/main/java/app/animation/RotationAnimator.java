package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Animates the "rotation" of one target view through the given values (the spinners turn it from
 * 0 to 360).
 */
public class RotationAnimator extends AnimatorWrapper {
    @NotNull
    public final ObjectAnimator animator = new ObjectAnimator();

    public RotationAnimator() {
        this(false, 1);
    }

    // The Kotlin default-argument form: mask bit 0 leaves the flag at its default.
    public RotationAnimator(boolean flag, int mask) {
        animator.setPropertyName("rotation");
    }

    public void target(View view) {
        animator.setTarget(view);
    }

    public void duration(long duration) {
        animator.setDuration(duration);
    }

    public void values(float[] values) {
        animator.setFloatValues(values);
    }

    public void start() {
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
