/*
 * A dialog callback that, on failure, requests the stored permissions through
 * LocalPermissionManager and passes the result to a PermissionListener built from the same
 * component and callback. The callback therefore runs only after a grant, while a forbidden denial
 * leads to the settings prompt.
 */
package com.prilanor.android.common.aop.check.processor;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.app.core.ViewComponent;

import app.ui.progress.StateCallback;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class PermissionRequester extends StateCallback {
    public final ViewComponent component;
    public final LocalPermissionManager.Permission[] permissions;
    public final Function0<Unit> callback;

    public PermissionRequester(ViewComponent component, LocalPermissionManager.Permission[] permissions, Function0<Unit> callback) {
        this.component = component;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NotNull BaseDialog dialogComponent) {
        // The base handling runs before the permission request starts.
        super.onFailure(dialogComponent);
        // The manager is given a copy of the stored array rather than the field itself.
        LocalPermissionManager.requestPermissions(component, new PermissionListener(
                        component,
                        callback),
                Arrays.copyOf(permissions, permissions.length));
    }
}
