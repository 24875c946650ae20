/*
 * Binds a SubscribeMenu to its row by showing its name in tvMenu, or empty text when the name is
 * null. Payloads are ignored, and both casts assume matching item and binding types.
 */
package com.prilanor.android.module.message.message

import androidx.viewbinding.ViewBinding
import com.prilanor.android.module.message.databinding.ItemSubscribeMenuBinding
import com.prilanor.android.module.message.model.SubscribeMenu

class SubscribeMenuBinder : (ViewBinding, Any, List<Any>) -> Unit {
    override fun invoke(binding: ViewBinding, item: Any, payloads: List<Any>) {
        val menu = item as SubscribeMenu
        (binding as ItemSubscribeMenuBinding).tvMenu.text = menu.name ?: ""
    }
}
