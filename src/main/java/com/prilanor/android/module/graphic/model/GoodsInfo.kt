/*
 * Serializable goods record with sale and original prices and a version range, converted into the
 * MGoods entity through toMGoods.
 */
package com.prilanor.android.module.graphic.model

import com.prilanor.android.module.entity.MGoods
import java.io.Serializable

/**
 * 权益
 */
data class GoodsInfo(

    /**
     * 商品id
     */
    val id: String? = null,

    /**
     * 商品名称
     */
    val name: String? = null,

    /**
     * 商品描述
     */
    val remark: String? = null,

    /**
     * 商品标签
     */
    val label: String? = null,

    /**
     * 售价
     */
    val price: Int = 0,

    /**
     * 原价
     */
    val originPrice: Int = 0,

    /**
     * 服务单位
     */
    val serviceUnit: String,

    /**
     * 最低版本
     */
    val minVersion: String? = null,

    /**
     * 最高版本
     */
    val maxVersion: String? = null
) : Serializable {

    fun toMGoods(): MGoods {
        // Null id and name become empty strings; originPrice is passed before price, and the
        // trailing 0, false, false are fixed values for the remaining MGoods arguments.
        return MGoods(
            id ?: "",
            name ?: "",
            originPrice,
            price,
            serviceUnit,
            0,
            false,
            false
        )
    }
}
