/*
 * Lifecycle callback that keeps a view component, a payload and an AudioDialog, and asks the
 * dialog's controller to sync its state when focus is lost.
 */
package com.prilanor.android.module.graphic.audio;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;

public final class DialogDismissCallback extends ComponentLifecycle {
    public final ViewComponent component;
    public final Object payload;
    public final AudioDialog dialog;

    public DialogDismissCallback(boolean flag, ViewComponent component, Object payload, AudioDialog dialog) {
        super();
        this.component = component;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override
    public void onFocusChanged(boolean focus) {
        // Gaining focus does nothing; only losing focus triggers the sync.
        if (!focus) {
            dialog.controller.syncState();
        }
    }
}
