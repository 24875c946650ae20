package com.prilanor.android.module.message.message

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.message.databinding.ItemSubscribeMenuBinding

/**
 * Binding factory: p1 inflater, p2 parent (nullable), p3 attach-to-parent flag.
 */
object SubscribeMenuInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSubscribeMenuBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ItemSubscribeMenuBinding {
        return ItemSubscribeMenuBinding.inflate(p1, p2, p3)
    }
}
