/*
 * Receives the results of a LocalPermissionManager request. On denial it walks the denied
 * permissions and, for the first one marked forbid, shows a two-button alert with a message chosen
 * per permission. That alert's callback is an AppSettingsOpener, so its failure path opens the
 * app's system settings page. On grant it checks the granted set against the app context and runs
 * the stored callback only if that check passes.
 */
package com.prilanor.android.common.aop.check.processor;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.widget.AlignmentGravityTask;
import com.prilanor.android.common.widget.CommonAlertDialog;
import com.prilanor.android.text.Alignment;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class PermissionListener implements LocalPermissionManager.PermissionCallback {
    public final ViewComponent component;
    /**
     * Invoked only from onGranted, and only after the permission check there passes; a denial
     * never calls it.
     */
    public final Function0<Unit> callback;

    public PermissionListener(ViewComponent component, Function0<Unit> callback) {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void onDenied(@NotNull LocalPermissionManager.Permission... permissions) {
        // The varargs array is copied first, and the loop reads only the copy.
        LocalPermissionManager.Permission[] denied = Arrays.copyOf(permissions, permissions.length);
        // Only the first forbidden permission gets a dialog
        for (LocalPermissionManager.Permission permission : denied) {
            // Permissions without forbid set are passed over, so if none is forbidden no dialog
            // appears at all.
            if (!permission.forbid) {
                continue;
            }
            String message;
            // StorageRead and StorageWrite share one message, and Camera and RecordAudio have
            // their own; any other permission falls back to its enum name as the message.
            switch (permission) {
                case StorageRead:
                case StorageWrite:
                    message = "\u5f53\u524d\u72b6\u6001\u65e0\u6cd5\u5b58\u50a8\uff0c\u8bf7\u5c1d\u8bd5\u4ee5\u4e0b\u65b9\u6848\u89e3\u51b3\uff1a\n1\u3001\u672a\u5f00\u542f\u5b58\u50a8\u6743\u9650\uff1a\u5728\u8bbe\u7f6e\u5e94\u7528\u6388\u6743\u4e2d\u5141\u8bb8\u4f7f\u7528\u5b58\u50a8\u6743\u9650\n2\u3001\u5982\u679c\u60a8\u624b\u673a\u7cfb\u7edf\u7248\u672c\u662fAndroid6.0\u4ee5\u4e0a\uff0c\u8bf7\u6253\u5f00\u8bfb\u53d6\u5916\u7f6e\u5b58\u50a8\u6743\u9650";
                    break;
                case Camera:
                    message = "\u5f53\u524d\u72b6\u6001\u65e0\u6cd5\u62cd\u6444\uff0c\u8bf7\u5c1d\u8bd5\u4ee5\u4e0b\u65b9\u6848\u89e3\u51b3\uff1a\n1\u3001\u672a\u5f00\u542f\u62cd\u6444\u6743\u9650\uff1a\u5728\u8bbe\u7f6e\u5e94\u7528\u6388\u6743\u4e2d\u5141\u8bb8\u4f7f\u7528\u62cd\u6444\u6743\u9650\n2\u3001\u6444\u50cf\u5934\u88ab\u5176\u4ed6\u5e94\u7528\u5360\u7528\uff0c\u8bf7\u5173\u95ed\u5176\u4ed6\u5e94\u7528\u7a0b\u5e8f\u6216\u91cd\u542f\u624b\u673a\n3\u3001\u5982\u679c\u60a8\u624b\u673a\u7cfb\u7edf\u7248\u672c\u662fAndroid6.0\u4ee5\u4e0a\uff0c\u8bf7\u6253\u5f00\u8bfb\u53d6\u5916\u7f6e\u5b58\u50a8\u6743\u9650";
                    break;
                case RecordAudio:
                    message = "\u5f53\u524d\u65e0\u6cd5\u5f55\u97f3\uff0c\u8bf7\u5c1d\u8bd5\u4ee5\u4e0b\u89e3\u51b3\u65b9\u6848: \n1\u3001\u672a\u5f00\u542f\u5f55\u97f3\u6743\u9650\uff1a\u5728\u8bbe\u7f6e\u5e94\u7528\u6388\u6743\u4e2d\u5141\u8bb8\u4f7f\u7528\u5f55\u97f3\u6743\u9650";
                    break;
                default:
                    message = permission.name();
                    break;
            }
            // The two trailing strings are the dialog's button labels.
            CommonAlertDialog dialog = CommonAlertDialog.createWithTwoButtons(component, message, "\u8bbe\u7f6e\u6743\u9650", "\u53d6\u6d88");
            // Set before show(), so a failure result from this dialog opens the app's settings
            // page.
            dialog.dialogCallback = new AppSettingsOpener(component);
            dialog.postUI(new AlignmentGravityTask(dialog, Alignment.ALIGN_START, 0));
            dialog.show();
            break;
        }
    }

    @Override
    public void onGranted(@NotNull LocalPermissionManager.Permission... permissions) {
        // If hasPermissions returns false for the granted set, nothing happens and the callback is
        // not invoked.
        if (LocalPermissionManager.hasPermissions(component.getAppContext(), Arrays.copyOf(permissions, permissions.length))) {
            callback.invoke();
        }
    }
}
