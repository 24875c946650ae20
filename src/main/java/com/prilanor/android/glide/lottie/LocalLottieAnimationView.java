/*
 * Lottie animation view that logs every load failure through one shared listener, and lets an
 * optional OnShownListener decide what isShown reports instead of the normal view state.
 */
package com.prilanor.android.glide.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.prilanor.android.logcat.Logcat;

import listener.OnShownListener;

public class LocalLottieAnimationView extends LottieAnimationView {

    /**
     * Built once in the static block and shared by all instances, so failures from any view go to
     * the same Logcat tag.
     */
    public static final LottieListener<Throwable> FAILURE_LISTENER;

    static {
        Logcat logcat = new Logcat("LocalLottieAnimationView", null);
        FAILURE_LISTENER = variable -> logcat.e(variable);
    }

    public OnShownListener onShownListener;

    public LocalLottieAnimationView(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0.
        this(context, attrs, 0);
    }

    public LocalLottieAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registered in every constructor path, so no instance keeps the library's default failure
        // handling.
        setFailureListener(FAILURE_LISTENER);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean isShown() {
        // When a listener is set it decides visibility.
        if (null != onShownListener) {
            // The listener's answer is returned as is, so the view's own attachment and visibility
            // are not consulted.
            return onShownListener.isLoadingView(this);
        }

        return super.isShown();
    }

    /**
     * Passing null restores the default isShown behaviour.
     */
    public void setOnShownListener(@Nullable OnShownListener onShownListener) {
        this.onShownListener = onShownListener;
    }
}
