/*
 * Dialog, loading and toast helpers that take their context and strings from a ViewComponent.
 * showAlertDialog uses a bit mask to choose default arguments. showToast configures the shared
 * ToastManager and posts a runnable that shows it.
 */
package com.prilanor.android.common.extension.component;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.base.LocalLoadingDialog;
import com.prilanor.android.common.common.R;
import com.prilanor.android.common.widget.CommonAlertDialog;
import com.prilanor.android.common.widget.ToastImageRunnable;
import com.prilanor.android.common.widget.ToastManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogExtensionsKt {

    /**
     * 显示通用的弹框的可交互对话框
     *
     * @param title 弹框标题，可以为null
     * @param content 弹框正文内容
     * @param tip 说明内容
     * @param positiveText 确认按钮的文字
     * @param negativeText 取消按钮的文字
     * @param mask 使用默认值的参数位掩码
     * @return 对话框
     */
    public static CommonAlertDialog showAlertDialog(
            ViewComponent viewComponent,
            String title,
            String content,
            String tip,
            String positiveText,
            String negativeText,
            int mask
    ) {
        // Bits 1, 2 and 4 null out the title, content and tip. Bits 8 and 0x10 replace the button
        // texts with the app's ok and cancel strings. For example, mask 0x18 keeps the title,
        // content and tip but uses both default button labels.
        return CommonAlertDialog.createWithAllTexts(viewComponent,
                (mask & 1) != 0 ? null : title,
                (mask & 2) != 0 ? null : content,
                (mask & 4) != 0 ? null : tip,
                (mask & 8) != 0 ? viewComponent.getAppString(R.string.ok) : positiveText,
                (mask & 0x10) != 0 ? viewComponent.getAppString(R.string.cancel) : negativeText);
    }

    /**
     * 显示全屏Loading页面
     *
     * @param msg 显示的文字，为null则只显示Loading动画
     * @return 显示的Loading对话框
     */
    @NotNull
    public static final LocalLoadingDialog showLoadingDialog(@NotNull ViewComponent viewComponent, @Nullable String msg) {
        LocalLoadingDialog dialogInstance;
        dialogInstance = LocalLoadingDialog.create(viewComponent);
        // A null or empty msg leaves the dialog with only its loading animation. Otherwise the
        // text is set through postUI rather than immediately.
        if (msg != null && msg.length() != 0) {
            dialogInstance.postUI(() -> dialogInstance.setMessage(msg));
        }
        return dialogInstance;
    }

    /**
     * 显示居中的图标文字提示
     *
     * @param textEmoji 图标资源id
     * @param text 文字
     */
    public static final void showToast(@NotNull ViewComponent viewComponent, @DrawableRes int textEmoji, @NotNull String text) {
        Context appContext = viewComponent.getAppContext();
        int gravityForToastResultLayout = R.layout.layout_result_toast;
        ToastManager toastManager = ToastManager.getInstance(appContext);
        // These fields sit on the shared ToastManager instance, so a second call before the posted
        // runnable runs overwrites them.
        toastManager.layoutRes = gravityForToastResultLayout;
        // 17 is Gravity.CENTER, which centers the toast.
        toastManager.gravity = 17;
        toastManager.text = text;
        // A zero delay still queues the runnable on the handler, so it runs after the current
        // message finishes rather than inline.
        toastManager.handler.postDelayed(new ToastImageRunnable(toastManager, textEmoji, 1000), 0);
    }
}
