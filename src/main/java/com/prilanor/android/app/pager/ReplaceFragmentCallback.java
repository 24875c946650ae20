/*
 * When the leaving page's transition finishes, the next page is parked unless it has become the
 * dispatcher's top page: it is added to R.id.pager_container if it is not yet added, hidden in a
 * committed transaction, and then stopped.
 */
package com.prilanor.android.app.pager;

import androidx.fragment.app.FragmentTransaction;

import app.pager.FeatureActivity;

public class ReplaceFragmentCallback extends TransitionCallback.SimpleCallback {

    public final FeatureActivity fragment;
    public final FeatureActivity nextFragment;
    public final PagerDispatcher manager;

    public ReplaceFragmentCallback(PagerDispatcher manager, FeatureActivity fragment, FeatureActivity nextFragment) {
        this.manager = manager;
        this.fragment = fragment;
        this.nextFragment = nextFragment;
    }

    @Override
    public void onFinish(boolean isForward) {
        fragment.removeCallback(this);
        FeatureActivity topFragment = (FeatureActivity) manager.stack.currentPage();
        // This is skipped when nextFragment is already the top page, so that page stays visible
        // and running.
        if (topFragment != nextFragment) {
            FragmentTransaction ft = manager.stack.beginTransaction();
            if (!nextFragment.isAdded()) {
                ft.add(R.id.pager_container, nextFragment);
            }
            ft.hide(nextFragment);
            manager.stack.commitTransaction();
            // The stop is dispatched after the hide has been committed.
            nextFragment.dispatchStop();
        }
    }
}
