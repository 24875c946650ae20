/*
 * Lifecycle hook holding a ComponentFuture; on reload it finishes every activity except the first
 * page's, detaches itself, then calls withLifecycle(null) on the stored future.
 */
package com.prilanor.android.module.account.controller;

import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ComponentFuture;
import com.prilanor.android.app.core.ComponentLifecycle;

public final class CallbackAction extends ComponentLifecycle {
    public final ComponentFuture callback;
    public CallbackAction(ComponentFuture loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public void onReload() {
        AppNavigator.finishAllExcept(AppNavigator.getFirstPageClass());
        detach();
        callback.withLifecycle(null);
    }
}
