/*
 * Lifecycle callback that, on refresh, asks the framework to run the activity's save-state step
 * into a new, empty Bundle.
 */
package com.prilanor.android.common.extension;

import android.app.Instrumentation;
import android.os.Bundle;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;

public final class SaveStateCallback extends ComponentLifecycle {

    public final ViewComponent component;
    public final ActivityBase activity;

    public SaveStateCallback(boolean groupId, ViewComponent component, Object tag, ActivityBase activity) {
        this.component = component;
        this.activity = activity;
    }

    @Override // com.prilanor.android.app.core.ComponentLifecycle
    public void onRefresh() {
        // A finishing activity is skipped, so no save pass runs while it is being torn down.
        if (!activity.isFinishing()) {
            new Instrumentation().callActivityOnSaveInstanceState(activity, new Bundle());
        }
    }
}
