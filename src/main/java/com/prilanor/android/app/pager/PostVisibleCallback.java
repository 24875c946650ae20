/*
 * Transition callback for a feature page: a cancel reports slide start, and a finish detaches the
 * callback and reports slide finish, then posts a LifecycleTask with code 7 if the page is
 * visible.
 */
package com.prilanor.android.app.pager;

import app.pager.FeatureActivity;
import app.pager.LifecycleTask;

public class PostVisibleCallback extends TransitionCallback.SimpleCallback {

    public final FeatureActivity fragment;

    public PostVisibleCallback(PagerDispatcher manager, FeatureActivity fragment) {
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
        // The visibility check runs after onSlideFinish and ignores the direction, so either
        // direction of finish can post the task.
        if (fragment.isVisible()) {
            fragment.post(new LifecycleTask(fragment, 7));
        }
    }
}
