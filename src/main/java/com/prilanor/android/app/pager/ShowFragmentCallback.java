/*
 * Callback that PagerManager.restoreState attaches to a page being shown with an animation: a
 * cancel reports slide start, and a finish detaches the callback and reports slide finish.
 */
package com.prilanor.android.app.pager;

import app.pager.AnimatedPagerActivity;

public class ShowFragmentCallback extends TransitionCallback.SimpleCallback {

    public final AnimatedPagerActivity fragment;

    public ShowFragmentCallback(PagerManager manager, AnimatedPagerActivity fragment) {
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
        // Only a backward finish gives the page visibility and focus; a forward finish leaves the
        // user-visible hint false, as restoreState set it.
        if (!isForward) {
            fragment.setUserVisibleHint(true);
            fragment.onPagerFocusChanged(true, false);
        }
    }
}
