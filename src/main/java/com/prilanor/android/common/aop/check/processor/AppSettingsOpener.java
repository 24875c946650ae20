/*
 * A dialog callback that, when the dialog reports failure, sends the user to this app's details
 * page in system settings, using the component's application context.
 */
package com.prilanor.android.common.aop.check.processor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.ViewComponent;

import app.ui.progress.StateCallback;

import org.jetbrains.annotations.NotNull;

public final class AppSettingsOpener extends StateCallback {
    public final ViewComponent component;

    public AppSettingsOpener(ViewComponent viewComponent) {
        this.component = viewComponent;
    }

    @Override
    public void onFailure(@NotNull BaseDialog dialogComponent) {
        // The base StateCallback handling runs before the settings screen is launched.
        super.onFailure(dialogComponent);
        Context appContext = component.getAppContext();
        // Opens this app's page in the system settings
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Android needs this flag to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        // The package URI carries this app's package name, which picks the app whose page opens.
        intent.setData(Uri.fromParts("package", appContext.getPackageName(), null));
        appContext.startActivity(intent);
    }
}
