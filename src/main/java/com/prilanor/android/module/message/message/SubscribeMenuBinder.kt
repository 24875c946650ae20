package com.prilanor.android.module.message.message

import androidx.viewbinding.ViewBinding
import com.prilanor.android.module.message.databinding.ItemSubscribeMenuBinding
import com.prilanor.android.module.message.model.SubscribeMenu

class SubscribeMenuBinder : (ViewBinding, Any, List<Any>) -> Unit {
    override fun invoke(p1: ViewBinding, p2: Any, p3: List<Any>) {
        // Casts assume a SubscribeMenu item and ItemSubscribeMenuBinding; a null name shows empty.
        val menu = p2 as SubscribeMenu
        (p1 as ItemSubscribeMenuBinding).tvMenu.text = menu.name ?: ""
    }
}
