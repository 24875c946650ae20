/*
 * Serializable order record that stores money amounts in fen and formats them as yuan strings for
 * display. The stored amount and the actual payment use the same formatting, with up to two
 * decimals.
 */
package com.prilanor.android.module.entity

import java.io.Serializable
import java.text.DecimalFormat

class MOrder : Serializable {

    var id: String = ""

    /**
     * 购买物品id
     */
    var goodsId: String = ""

    /**
     * 金额（单位：分）
     */
    var amount: Int = 0

    /**
     * 购买物品名称
     */
    var goodsName: String = ""

    /**
     * 购买时间
     */
    var createdAt: String = ""

    /**
     * 状态（completed：已完成）
     */
    var status: String = ""

    /**
     * 订阅号
     */
    var subscribeId: String = ""

    var memberModule: String = ""

    var videoMergeNum: Int = 0

    /**
     * 实际支付金额（单位：分），小于0时表示没有
     */
    var actualPaymentAmount: Int = -1

    var figureDuration: Int = 0

    /**
     * 支付方式
     */
    var paymentMethod: String = ""

    /**
     * 支付名称
     */
    var paymentMethodName: String = ""

    /**
     * 订单类型
     */
    var orderType: String = ""

    /**
     * 是否申请发票
     */
    var isInvoice: Boolean = false

    /**
     * 会员名称
     */
    var memberName: String = ""

    /**
     * 会员类型
     */
    var memberType: String = ""

    /**
     * 订单号
     */
    var orderNo: String = ""

    /**
     * 扣费凭证
     */
    var charge: Any? = null

    /**
     * 订单是否支付完成
     */
    fun isComplete(): Boolean {
        // The match is exact and case-sensitive, so any other status, including the empty default,
        // gives false.
        return status == "completed"
    }

    fun getActualPriceWithUnit(): String {
        // A negative value, such as the default -1, means no actual payment was recorded, so an
        // empty string is returned.
        if (actualPaymentAmount < 0) {
            return ""
        }

        // Dividing by 100f converts fen to yuan, and "0.##" drops trailing zeros: 1990 gives
        // "19.9", 2000 gives "20" and 5 gives "0.05".
        return "${DecimalFormat("0.##").format(actualPaymentAmount / 100f)}"
    }

    /**
     * 金额（单位：元，最多两位小数）
     */
    val priceWithUnit: String
        get() = "${DecimalFormat("0.##").format(amount / 100f)}"

    companion object {
        /**
         * Fixing this id stops Java serialization from deriving one from the class shape. Changing
         * it makes earlier serialized instances unreadable.
         */
        private const val serialVersionUID = 86924641L
    }
}
