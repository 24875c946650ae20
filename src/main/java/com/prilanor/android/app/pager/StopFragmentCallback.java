/*
 * Transition callback for a feature page: a cancel reports slide start, and a finish detaches the
 * callback and reports slide finish, then stops the page through dispatchStop only when the
 * transition finished backward.
 */
package com.prilanor.android.app.pager;

import app.pager.FeatureActivity;

public class StopFragmentCallback extends TransitionCallback.SimpleCallback {

    public final FeatureActivity fragment;

    public StopFragmentCallback(PagerDispatcher manager, FeatureActivity fragment) {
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
        if (!isForward) {
            fragment.dispatchStop();
        }
    }
}
