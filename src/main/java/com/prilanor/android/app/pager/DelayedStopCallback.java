/*
 * Transition callback for a feature page: a cancel reports slide start, and a finish detaches the
 * callback, reports slide finish and, only when the transition finished backward, posts a
 * LifecycleTask with code 6 to the page.
 */
package com.prilanor.android.app.pager;

import app.pager.FeatureActivity;
import app.pager.LifecycleTask;

public class DelayedStopCallback extends TransitionCallback.SimpleCallback {

    public final FeatureActivity fragment;

    public DelayedStopCallback(PagerDispatcher manager, FeatureActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.onSlideStart();
    }

    @Override
    public void onFinish(boolean isForward) {
        // Detaching comes first, so this callback is off the page before any follow-up work runs.
        fragment.removeCallback(this);
        fragment.onSlideFinish();
        if (!isForward) {
            fragment.post(new LifecycleTask(fragment, 6));
        }
    }
}
