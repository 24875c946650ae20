@file:JvmName("DialogExtensionsKtx")

package com.prilanor.android.common.extension.component

import androidx.annotation.DrawableRes
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalLoadingDialog
import com.prilanor.android.common.widget.CommonAlertDialog

// The Kotlin forms of the functions whose Java form is DialogExtensionsKt; a button text left
// null takes the localized OK / Cancel.

fun ViewComponent.showAlertDialog(
    title: String? = null,
    content: String? = null,
    tip: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
): CommonAlertDialog = DialogExtensionsKt.showAlertDialog(
    this, title, content, tip, positiveText, negativeText,
    (if (positiveText == null) 8 else 0) or (if (negativeText == null) 0x10 else 0)
)

/**
 * A title, the message (shown as the sub message) and the text of the confirm button; the cancel
 * button keeps its default text.
 */
fun ViewComponent.showAlertDialog(title: String?, message: String?, confirmText: String): CommonAlertDialog =
    CommonAlertDialog.createWithAllTexts(this, title, null, message, confirmText, null)

fun ViewComponent.showLoadingDialog(msg: String? = null): LocalLoadingDialog = DialogExtensionsKt.showLoadingDialog(this, msg)

fun ViewComponent.showToast(@DrawableRes textEmoji: Int, text: String) = DialogExtensionsKt.showToast(this, textEmoji, text)
