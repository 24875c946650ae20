/*
 * Immutable Java-serializable value nested in SubscribeDetail; absent strings default to null, and
 * price and serviceNum default to 0.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class SubscribeGoodsInfo(
    val id: String? = null,
    val appleProductId: String? = null,
    val name: String? = null,
    val price: Int = 0,
    val serviceUnit: String? = null,
    val serviceNum: Int = 0,
    val serviceProvider: Boolean = false,
) : Serializable
