/*
 * Lifecycle holder tied to a PagerFuture result: on reload it replaces its delegate with the
 * lifecycle of the future behind the callback, attaches that delegate, and only then runs the
 * inherited reload.
 */
package com.prilanor.android.app.pager;

import com.prilanor.android.app.core.ComponentLifecycle;

public class PagerFutureCallback extends PagerFragment.PagerFragmentHolder {
    public final PagerFuture.ResultType callback;

    public PagerFutureCallback(PagerActivity pager, ComponentLifecycle delegate,
                               PagerFuture.ResultType callback) {
        super(delegate);
        this.callback = callback;
    }

    @Override
    public void onReload() {
        // The cast requires callback.future() to be a PagerFuture, otherwise reload throws
        // ClassCastException.
        delegate = ((PagerFuture) callback.future()).lifecycle;
        attachDelegate();
        super.onReload();
    }
}
