/*
 * Deferred removal that PagerManager.popFragment attaches to a hidden page that is still sliding:
 * when the transition finishes, in either direction, the page is removed in its own committed
 * transaction and the callback detaches itself.
 */
package com.prilanor.android.app.pager;

import app.pager.AnimatedPagerActivity;

public class RemoveFragmentCallback extends TransitionCallback.SimpleCallback {

    public final PagerManager manager;
    public final AnimatedPagerActivity fragment;

    public RemoveFragmentCallback(PagerManager manager, AnimatedPagerActivity fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public void onFinish(boolean isForward) {
        manager.pagerStack.beginTransaction().remove(fragment);
        manager.pagerStack.commitTransaction();
        fragment.removeCallback(this);
    }
}
