/*
 * Serializable goods record whose fields all default: text fields to null, numbers to zero.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class GoodsInfo(
    val id: String? = null,
    val appleProductId: String? = null,
    val name: String? = null,
    val price: Int = 0,
    val serviceUnit: String? = null,
    val serviceNum: Int = 0
) : Serializable
