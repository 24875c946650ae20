/*
 * Handles a click on the invoice page by running one of three actions, picked by the action code
 * given at construction: 0 reloads the data, 1 opens the invoice record page, and any other code
 * opens the make-invoice page.
 */
package com.prilanor.android.module.personal.ui.order

import android.view.View
import com.prilanor.android.data.KeyValuePair
import app.callback.CallbackDispatcher

internal class InvoiceClickListener(
        private val host: InvoiceActivity,
        private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                host.loadData(true)
            }
            1 -> {
                host.dispatchActivityWithArgs(InvoiceRecordActivity::class.java, null)
            }
            else -> {
                // Nothing happens when no orders are selected. Otherwise the selected orders are
                // passed as an array argument, and the launch result goes to a CallbackDispatcher
                // for the host.
                if (host.adapter.selectedOrders.isNotEmpty()) {
                    host.dispatchActivityWithArgs(
                            MakeInvoiceActivity::class.java,
                            null,
                            KeyValuePair("selectedOrders", host.adapter.selectedOrders.toTypedArray()),
                    ).then(CallbackDispatcher(host))
                }
            }
        }
    }

}
