/*
 * Transition callback for a feature page: a cancel reports slide start, and a finish in either
 * direction detaches the callback and reports slide finish, with no further lifecycle work.
 */
package com.prilanor.android.app.pager;

import app.pager.FeatureActivity;

public class FinishNextCallback extends TransitionCallback.SimpleCallback {

    public final FeatureActivity fragment;

    public FinishNextCallback(PagerDispatcher manager, FeatureActivity fragment) {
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
