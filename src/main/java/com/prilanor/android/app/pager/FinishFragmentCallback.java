/*
 * One-shot callback that PagerManager.restoreState attaches to the page being covered: a cancel
 * reports slide start, and a finish in either direction detaches the callback and reports slide
 * finish.
 */
package com.prilanor.android.app.pager;

import app.pager.AnimatedPagerActivity;

public class FinishFragmentCallback extends TransitionCallback.SimpleCallback {

    public final AnimatedPagerActivity fragment;

    public FinishFragmentCallback(PagerManager manager, AnimatedPagerActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.onSlideStart();
    }

    @Override
    public void onFinish(boolean isForward) {
        fragment.removeCallback(this);
        fragment.onSlideFinish();
    }
}
