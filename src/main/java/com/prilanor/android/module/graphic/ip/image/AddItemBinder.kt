/*
 * Binding adapter for IPConfig items shown with the ItemIpAddBinding layout; it only hands its
 * optional view-created and bind-item callbacks on to BaseBindingAdapter.
 */
package com.prilanor.android.module.graphic.ip.image

import app.adapter.BaseBindingAdapter
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.databinding.ItemIpAddBinding

class AddItemBinder(
    viewCreatedListener: ((
        holder: ItemIpAddBinding,
        type: IPConfig,
        position: Int,
    ) -> Unit)?,
    bindItemListener: ((
        type: ItemIpAddBinding,
        item: IPConfig,
    ) -> Unit)?,
) : BaseBindingAdapter<IPConfig, ItemIpAddBinding>(
    viewCreatedListener,
    bindItemListener
)
