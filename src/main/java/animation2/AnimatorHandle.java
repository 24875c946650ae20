/*
 * Handle on a started animation: cancel it, ask whether it runs, reach its Animator.
 */
package animation2;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

public interface AnimatorHandle {
    void cancel();

    boolean isRunning();

    @NotNull
    Animator getAnimator();
}
