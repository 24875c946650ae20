/*
 * Animator update listener that copies each animated integer into the bottom margin of the
 * detector's anchor view and reapplies the layout params so the anchor moves. SoftKeyboardDetector
 * passes kind 0 for the raise animation and kind 1 for the return animation, and both branches
 * write the margin the same way.
 */
package keyboard;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class PopupMarginAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final SoftKeyboardDetector detector;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                int margin = (Integer) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) detector.anchor.getLayoutParams();
                layoutParams.bottomMargin = margin;
                // Setting the params again is what makes the anchor lay out with the new margin.
                detector.anchor.setLayoutParams(layoutParams);
                return;
            }
            default: {
                int margin = (Integer) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) detector.anchor.getLayoutParams();
                layoutParams.bottomMargin = margin;
                detector.anchor.setLayoutParams(layoutParams);
                return;
            }
        }
    }

    public PopupMarginAnimator(SoftKeyboardDetector detector, int kind) {
        this.kind = kind;
        this.detector = detector;
    }
}
