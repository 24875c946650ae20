package com.prilanor.android.module.message.message

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.message.databinding.ItemSubscribeMenuBinding

/**
 * Binding factory: the inflater, the parent (nullable) and the attach-to-parent flag.
 */
object SubscribeMenuInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSubscribeMenuBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSubscribeMenuBinding {
        return ItemSubscribeMenuBinding.inflate(inflater, parent, attachToParent)
    }
}
