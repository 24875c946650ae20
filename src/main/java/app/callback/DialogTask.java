/*
 * Runs one of three dialog jobs picked by an integer code: 0 shows the dialog, 1 dismisses it, and
 * any other code fits the window to the visible frame of the dialog view. The fitting clears the
 * window background, moves a bottom dialog to the top when its requested height reaches the frame
 * height, and clamps the height.
 */
package app.callback;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Window;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.common.ViewUtils;

import app.util.AppVersion;

public final class DialogTask implements Runnable {

    public final int action;
    public final BaseDialog dialog;

    public DialogTask(BaseDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                BaseDialog.showDialog(dialog);
                break;
            case 1:
                // Nothing happens unless canCancel(1) returns true; resultPending is cleared
                // before the inner dialog, if any, is dismissed.
                if (dialog.canCancel(1)) {
                    dialog.logger.print(LoggerLevel.ERROR, "performDismiss");
                    dialog.resultPending = false;
                    BaseDialog.CoreDialog innerDialog = dialog.dialog;
                    if (null != innerDialog) {
                        try {
                            innerDialog.dismiss();
                        } catch (Exception ignored) {
                            // dismiss failures are ignored
                        }
                    }
                }
                break;
            default:
                // This path requires dialog.dialog to be non-null, unlike the dismiss path, which
                // checks it.
                Window window = dialog.dialog.getWindow();
                if (null != window) {
                    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    Rect dialogRect = ViewUtils.getVisibleFrame(dialog.getView());
                    int height = dialogRect.height();
                    // 底部显示的dialog高度大于最大高度时，调整为顶部显示
                    if (DataKits.containBit(dialog.options.gravity, Gravity.BOTTOM)) {
                        // With a frame height of 800, a requested height of 800 or more switches
                        // gravity to TOP, while 600 keeps the bottom placement.
                        if (dialog.options.height >= height) {
                            dialog.options.gravity = Gravity.TOP;
                            dialog.dialog.getWindow().setGravity(dialog.options.gravity);
                        }
                    }
                    // 防止高度溢出
                    if (dialog.options.height == -1 || dialog.options.height > height) {
                        // 超过高度显示高度，修正为自适应高度
                        dialog.options.height = height;
                        // Example: a requested height of -1 or 1200 against a frame of 800 becomes
                        // 800, and the window layout and windowParams then get the same width and
                        // height.
                        window.setLayout(dialog.options.width, dialog.options.height);
                        dialog.windowParams.width = dialog.options.width;
                        dialog.windowParams.height = dialog.options.height;
                        Logcat _log = AppVersion.logger;
                        if (dialog.options.shadowEnabled) {
                            ViewUtils.setTransparentStatusBar(window);
                        }
                    }
                }
        }
    }
}
