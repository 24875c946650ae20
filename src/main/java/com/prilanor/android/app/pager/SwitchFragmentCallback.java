/*
 * Callback that PagerManager.popFragment attaches to the leaving page during an animated pop: a
 * cancel reports slide start, and a finish detaches the callback and reports slide finish.
 */
package com.prilanor.android.app.pager;

import app.pager.AnimatedPagerActivity;

public class SwitchFragmentCallback extends TransitionCallback.SimpleCallback {

    public final AnimatedPagerActivity fragment;
    public final AnimatedPagerActivity nextFragment;

    public SwitchFragmentCallback(PagerManager manager, AnimatedPagerActivity fragment,
                                  AnimatedPagerActivity nextFragment) {
        this.fragment = fragment;
        this.nextFragment = nextFragment;
    }

    @Override
    public void onCancel() {
        fragment.onSlideStart();
    }

    @Override
    public void onFinish(boolean isForward) {
        fragment.removeCallback(this);
        fragment.onSlideFinish();
        // Visibility and focus pass to the next page only on a backward finish and only when a
        // next page exists; popFragment does this immediately when the pop is not animated.
        if (!isForward) {
            if (nextFragment != null) {
                nextFragment.setUserVisibleHint(true);
                nextFragment.onPagerFocusChanged(true, false);
            }
        }
    }
}
