/*
 * Serializable summary row for an invoice, with status defaulting to pending.
 */
package com.prilanor.android.module.personal.api.entity

import java.io.Serializable

class InvoiceRecord : Serializable {
    var id  = ""
    var status = "pending"
    var totalAmount = 0
    var createdAt = ""
}
