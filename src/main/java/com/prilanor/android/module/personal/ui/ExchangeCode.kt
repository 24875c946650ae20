/*
 * Redeems a code through the activity's lazily resolved order service, then shows a one-button
 * tips dialog with the returned message.
 */
package com.prilanor.android.module.personal.ui

import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.module.personal.R

suspend fun RedeemCodeActivity.exchangeCode(code: String) {
    val mOrder = exchangeServiceLazy.value.exchangeByCode(code)
    CommonTipsDialog(this).apply {
        title = this@exchangeCode.getString(R.string.redeem_success_title)
        message = mOrder.message
        buttonText = "知道了"
    }.show()
}
