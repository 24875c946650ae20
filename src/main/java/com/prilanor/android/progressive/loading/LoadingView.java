/*
 * A full-screen overlay that inflates its own layout, fades in and out through two 100 ms alpha
 * animators, and swallows every touch while visible. showAnimator only raises alpha from 0 to 1
 * and leaves visibility to the caller, while hideAnimator lowers it to 1 to 0 and then sets the
 * view GONE. Both animators share one FadeListener, which writes each animated value into the
 * view's alpha.
 */
package com.prilanor.android.progressive.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prilanor.android.progressive.R;
import com.prilanor.android.view.common.RotateImageView;

import ui.ViewInflater;

public final class LoadingView extends FrameLayout {
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    
    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this FrameLayout, so its root views become children and
        // getChildAt(0) below reads the first of them.
        ViewInflater.inflate("LoadingView", context,
                R.layout.progressive_loading_view, this, true);
        RotateImageView rotateImageView = (RotateImageView) getChildAt(0);
        
        showAnimator = ValueAnimator.ofFloat(0,1);
        hideAnimator = ValueAnimator.ofFloat(1,0);
        showAnimator.setDuration(100);
        hideAnimator.setDuration(100);
        FadeListener l = new FadeListener();
        showAnimator.addUpdateListener(l);
        hideAnimator.addUpdateListener(l);
        // Only the hide animator gets the lifecycle listener, so only the end of a fade-out sets
        // the view GONE.
        hideAnimator.addListener(l);
    }
    
    private class FadeListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setAlpha((float)animation.getAnimatedValue());
        }
    
        @Override
        public void onAnimationStart(Animator animation) {
        
        }
    
        @Override
        public void onAnimationEnd(Animator animation) {
            // The check is needed because the listener is shared, and without it the end of a show
            // would have nothing to tell it apart.
            if (animation == hideAnimator) setVisibility(GONE);
        }
    
        @Override
        public void onAnimationCancel(Animator animation) {
        
        }
    
        @Override
        public void onAnimationRepeat(Animator animation) {
        
        }
    }
    

    // Blocks touches to the views below while visible
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while visible steals every gesture from the children; onTouchEvent then
        // consumes it, so no touch reaches what lies under the overlay.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A visible overlay claims the touch it intercepted, so the event is not passed back down
        // to views underneath.
        return getVisibility() == View.VISIBLE;
    }
}
