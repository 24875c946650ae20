package com.prilanor.android.module.pay.dialog

import com.prilanor.android.common.widget.CommonAlertDialog

/**
 * Supplier typed to return a CommonAlertDialog, but each invoke throws NullPointerException and
 * returns nothing.
 */
internal class AlertControllerAlertDialog2(owner: EmptyPayDialog) : Function0<CommonAlertDialog> {
    override fun invoke(): CommonAlertDialog {
        throw NullPointerException()
    }
}
