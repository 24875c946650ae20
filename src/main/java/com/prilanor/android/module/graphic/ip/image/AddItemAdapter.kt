/*
 * Binds IPConfig items into ItemIpAddBinding rows by handing the inflating function and the
 * per-item listener straight to BaseBindingAdapter, adding no behaviour of its own.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseBindingAdapter
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.databinding.ItemIpAddBinding

internal class AddItemAdapter(
    itemFunction: (LayoutInflater, ViewGroup?, Boolean) -> ItemIpAddBinding,
    itemListener: (ItemIpAddBinding, IPConfig) -> Unit,
) : BaseBindingAdapter<IPConfig, ItemIpAddBinding>(itemFunction, itemListener)
