/*
 * Listens for the end of an animator, then puts the tracked view back to scale 1 and zero
 * translation through TransformState.reset. reset also cancels any animator stored in the view's
 * scene tag. If a callback is set, it then receives the animator stored here, not the one passed
 * to onAnimationEnd.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.prilanor.android.data.ValueCallback;

public class AnimationEndListener extends AnimatorListenerAdapter {

    public final TransformState state;
    public final ValueCallback callback;
    public final ObjectAnimator animator;

    public AnimationEndListener(TransformState state, ValueCallback callback, ObjectAnimator animator) {
        this.state = state;
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        state.reset();
        if (this.callback != null) {
            callback.onComplete(this.animator);
        }
    }
}
