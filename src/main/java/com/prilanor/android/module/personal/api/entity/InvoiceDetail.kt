/*
 * Serializable holder for one invoice's amount, buyer details, orders and PDF links, with empty
 * defaults and status starting as pending.
 */
package com.prilanor.android.module.personal.api.entity

import com.prilanor.android.module.entity.MOrder
import java.io.Serializable

class InvoiceDetail : Serializable {
    var totalAmount = 0
    var createdAt = ""
    var orders : List<MOrder> = emptyList()
    var status = "pending"
    var buyerType = ""
    var buyerName = ""
    var buyerEmail = ""
    var buyerTaxNo = ""
    var pdfUrl : Array<out String> = emptyArray()

}
