/*
 * Holds abstract adapters for four platform listener interfaces: activity lifecycle, text changes,
 * animation and ViewPager paging. None declares an abstract method, so an anonymous subclass
 * compiles with any subset of overrides.
 */
package com.prilanor.android.data;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Listener adapters whose methods do nothing, so a subclass overrides only what it needs.
 */
public final class DefaultInterface {

    /**
     * The private constructor blocks instances of the holder class; only the nested classes are
     * for use.
     */
    private DefaultInterface() {
    }

    /**
     * Pass a subclass to Application.registerActivityLifecycleCallbacks to hear every activity's
     * lifecycle steps.
     */
    public abstract static class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    /**
     * Added with TextView.addTextChangedListener. Editing s inside afterTextChanged calls the
     * watcher again, so an override that edits must guard against looping.
     */
    public abstract static class TextWatcher implements android.text.TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Set with Animation.setAnimationListener; an animation holds one listener, so setting another
     * replaces this one.
     */
    public abstract static class AnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * onPageScrolled fires repeatedly during a drag or settle, while onPageSelected fires once for
     * each new current page.
     */
    public abstract static class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
