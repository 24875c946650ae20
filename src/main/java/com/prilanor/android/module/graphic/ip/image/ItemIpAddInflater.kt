/*
 * Exposes ItemIpAddBinding.inflate as a function that takes an inflater, an optional parent and an
 * attach flag.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemIpAddBinding

private object ItemIpAddInflater : (
    LayoutInflater, ViewGroup?, Boolean
) -> ItemIpAddBinding by ItemIpAddBinding::inflate
