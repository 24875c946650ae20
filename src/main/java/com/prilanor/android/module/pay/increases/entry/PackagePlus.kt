/*
 * Serializable package offer with several prices and limits, which toMGoods turns into an MGoods.
 */
package com.prilanor.android.module.pay.increases.entry

import com.prilanor.android.module.entity.MGoods
import java.io.Serializable

data class PackagePlus(
    val id: String,
    val name: String,
    val originPrice: Int = 0,
    val channelPrice: Int = 0,
    val price: Int = 0,
    val label: String? = null,
    val remark: String? = null,
    val figureDuration: Int = 0,
    val videoMergeNum: Int = 0
) : Serializable {
    fun toMGoods(): MGoods {
        // channelPrice, label, remark, figureDuration and videoMergeNum are not carried over, and
        // the remaining MGoods arguments are fixed values.
        return MGoods(id ?: "", name ?: "", originPrice, price, "", 0, false, false)
    }
}
