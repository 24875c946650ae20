/*
 * Serializable payment outcome: success and orderNo are required but nullable, and subscribeId
 * defaults to null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MPayResult(
    val success: Boolean?,
    val orderNo: String?,
    val subscribeId: String? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID = 13655482L
    }
}
