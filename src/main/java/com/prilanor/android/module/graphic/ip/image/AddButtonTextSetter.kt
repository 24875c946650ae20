/*
 * Sets the add item's text view to a fixed Chinese label each time it is invoked.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.graphic.databinding.ItemIpAddBinding

internal object AddButtonTextSetter : (ItemIpAddBinding) -> Unit {
    override fun invoke(itemBinding: ItemIpAddBinding) {
        itemBinding.tvIpAdd.text = "添加"
    }
}
