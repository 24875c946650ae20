/*
 * Builds an order's display title from an optional module label, the member name, an optional tier
 * or package label and the goods name.
 */
package com.prilanor.android.module.personal

import com.prilanor.android.common.extension.getString
import com.prilanor.android.module.entity.MOrder

internal object OrderTitleFormatter {

    @JvmStatic
    fun buildOrderTitle(order: MOrder): String {
        val sb = StringBuilder()
        // The first matching branch wins, so memberModule outranks the videoPlusPackage order
        // type.
        val module: String = when {
            order.memberModule == "video" -> {
                getString(R.string.module_graphic)
            }

            order.memberModule == "live" -> {
                getString(R.string.module_live_cut)
            }

            order.orderType == "videoPlusPackage" -> {
                "${getString(R.string.module_graphic)} ${getString(R.string.vip_increase_package)}"
            }

            else -> ""
        }
        if (module.isNotEmpty()) {
            sb.append(module).append(" ")
        }
        if (order.memberName.isNotEmpty()) {
            sb.append(order.memberName)
        }
        // This label is appended right after memberName with no space. A package with both
        // figureDuration and videoMergeNum positive shows only figure_duration.
        val orderType: String = when {
            order.memberType == "basic" -> "VIP"
            order.memberType == "professional" -> "SVIP"
            order.orderType == "videoPlusPackage" && order.figureDuration > 0 ->
                getString(R.string.figure_duration)

            order.orderType == "videoPlusPackage" && order.videoMergeNum > 0 ->
                getString(R.string.video_num)

            else -> ""
        }
        if (orderType.isNotEmpty()) {
            sb.append(orderType)
        }
        // A space goes before the goods name only when something precedes it. With memberName "A",
        // memberType "basic", goodsName "G" and no module, the title is "AVIP G"; with all else
        // empty it is just "G".
        val space = sb.toString().isNotEmpty()
        if (space) sb.append(" ")
        sb.append(order.goodsName)
        return sb.toString()
    }
}
