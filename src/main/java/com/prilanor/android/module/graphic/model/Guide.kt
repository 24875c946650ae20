/*
 * Serializable guide record pairing a guide type with optional goods info.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class Guide(

    /**
     * 引导类型
     */
    val guideType: String,

    /**
     * 商品信息
     */
    val goodsInfo: GoodsInfo? = null
) : Serializable {

    companion object
}
