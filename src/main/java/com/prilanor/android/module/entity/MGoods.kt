/*
 * Serializable purchasable offer whose prices are integer cents, with computed properties that
 * turn them into display strings. desc, priceWithUnit and originPriceWithUnit divide by 100 and
 * format the result with up to two decimals. serviceUnit2CN maps the unit code to a Chinese label.
 * The VIP checks read memberInfo.rank.
 */
package com.prilanor.android.module.entity

import java.io.Serializable
import java.text.DecimalFormat

data class MGoods(
    val id: String,
    val name: String,
    val originPrice: Int,
    val price: Int,
    val serviceUnit: String,
    val serviceNum: Int,
    val isContinue: Boolean,
    val isPriceDiff: Boolean,
    val expireDays: Int = 0,
    val transformAmount: Int = 0,
    val memberInfo: MMemberPrivilege? = null,
    var remark: String? = null,
    var label:String?=null,
    var channelPrice:Int=0,
    var averagePrice:Int=0,
    var isReduce:Boolean=false,
    var isUpgrade:Boolean=false,
    var giveDays:Int? = 0,
    // 服务商套餐标识
    val serviceProvider: Boolean = false): Serializable
{
    // Declared in the body rather than the constructor, so it is left out of equals, hashCode and
    // copy.
    var isPick: Boolean = false

    // Up to two decimals with trailing zeros dropped, so a yearly price of 12000 cents shows 10
    // per month in desc.
    private val pricePattern = "0.##"

    //价格单位为分，因此算平均价格的时候要除以100并保留两位小数
    val desc: String
        get() = when (serviceUnit) {
            "year" -> {
                "折合" + DecimalFormat(pricePattern).format(price / 100f / 12) + "元/月"
            }
            "month" -> {
                "折合" + DecimalFormat(pricePattern).format(price / 100f) + "元/月"
            }
            else -> ""
        }

    val originPriceWithUnit: String
        get() = DecimalFormat(pricePattern).format(originPrice / 100f)

    val priceWithUnit: String
        get() = DecimalFormat(pricePattern).format(price / 100f)

    val serviceUnit2CN: String
        get() = when (serviceUnit) {
            "month" -> "月"
            "hour" -> "小时"
            "week" -> "周"
            "year" -> "年"
            else -> ""
        }

    // Only rank 2 counts as a common VIP and only rank 3 as a super VIP, and a null memberInfo
    // makes both false.
    val isCommonVip: Boolean
        get() = memberInfo != null && memberInfo.rank == 2

    val isSuperVip: Boolean
        get() = memberInfo != null && memberInfo.rank == 3

    var subscribeId = ""

    companion object {
        private const val serialVersionUID = 687387022541L

        const val TYPE_BASIC = "basic"
        const val TYPE_PRO = "professional"
    }
}
