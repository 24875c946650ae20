/*
 * After an animation ends, starts the view's slide animator if there is one and shows the sentence
 * at the view's current index, if one has been chosen.
 */
package com.prilanor.android.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PagedTextAnimatorListener extends AnimatorListenerAdapter{
    public final PagedTextView view;

    public PagedTextAnimatorListener(PagedTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.slideAnimator != null) {
            view.slideAnimator.start();
        }
        // An index of -1 means no sentence is selected yet, so the text is left as it is.
        if (view.currentIndex >= 0) {
            view.setText(view.sentences.get(view.currentIndex));
        }
    }
}
