/*
 * Wraps ItemIpAddBinding.inflate as a plain function value with the same three parameters. It
 * passes parent, which may be null, and attachToParent through unchanged.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemIpAddBinding

internal object IPAddItemInflater : (
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
) -> ItemIpAddBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemIpAddBinding = ItemIpAddBinding.inflate(inflater, parent, attachToParent)
}
