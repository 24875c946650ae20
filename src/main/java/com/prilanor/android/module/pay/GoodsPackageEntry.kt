/*
 * Serializable grouping of a package id and name with its goods.
 */
package com.prilanor.android.module.pay

import com.prilanor.android.module.entity.MGoods
import java.io.Serializable

data class GoodsPackageEntry(
    val id: String,
    val name: String,
    val goods: List<MGoods>
) : Serializable
