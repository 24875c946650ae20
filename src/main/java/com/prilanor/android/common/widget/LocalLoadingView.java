/*
 * Inflates a layout whose first child is a Lottie animation view, blocks touches while visible,
 * and pauses or resumes that animation as its own visibility changes. An optional OnShownListener
 * can replace the isShown result and is also handed to the animation view. Two 100 ms alpha
 * animators fade the view in from 0 to 1 and out from 1 to 0. The shared listener writes each
 * animated value to setAlpha, and only the end of the hide animator sets the view GONE.
 */
package com.prilanor.android.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.common.common.R;
import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import ui.ViewInflater;
import listener.OnShownListener;

/**
 * 本地加载视图
 */
public class LocalLoadingView extends FrameLayout {

    public final LocalLottieAnimationView animationView;
    public OnShownListener shownListener;
    public final ValueAnimator showAnimator;
    public final ValueAnimator hideAnimator;

    public LocalLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalLottieAnimationView getAnimationView() {
        return animationView;
    }

    @Override
    public boolean isShown() {
        if (shownListener != null) {
            return shownListener.isLoadingView(this);
        }
        return super.isShown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while visible keeps events from the children, and onTouchEvent below
        // consumes them so views underneath get none; when the view is not visible, both methods
        // return false.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // animationView is final but still reads null if this runs before the constructor assigns
        // it below.
        if (animationView != null) {
            if (visibility != View.VISIBLE) {
                animationView.setVisibility(View.GONE);
                animationView.pauseAnimation();
            }
            else {
                // Resuming also depends on isShown, which asks the listener when one is set, so a
                // visible view can still keep the animation hidden.
                if (isShown()) {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.resumeAnimation();
                }
            }
        }
    }

    public void setOnShownListener(@Nullable OnShownListener shownListener) {
        this.shownListener = shownListener;
        if (animationView != null)
            animationView.setOnShownListener(shownListener);
    }

    public LocalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewInflater.inflate(getClass().getSimpleName(), context, R.layout.layout_local_loading, this, true);
        // Relies on the inflated layout putting the LocalLottieAnimationView first; any other
        // first child fails this cast.
        this.animationView = (LocalLottieAnimationView) getChildAt(0);

        showAnimator = ValueAnimator.ofFloat(0, 1);
        hideAnimator = ValueAnimator.ofFloat(1, 0);
        showAnimator.setDuration(100);
        hideAnimator.setDuration(100);
        LoadingAnimatorListener loadingAnimatorListener = new LoadingAnimatorListener();
        showAnimator.addUpdateListener(loadingAnimatorListener);
        hideAnimator.addUpdateListener(loadingAnimatorListener);
        // Only the hide animator gets lifecycle callbacks; the show animator just updates alpha.
        hideAnimator.addListener(loadingAnimatorListener);
    }

    public class LoadingAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float currentValue = (float) animation.getAnimatedValue();
            setAlpha(currentValue);
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (animation == hideAnimator) {
                setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
