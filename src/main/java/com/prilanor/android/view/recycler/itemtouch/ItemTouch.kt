package com.prilanor.android.view.recycler.itemtouch

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachListener
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

/**
 * Drag/swipe handling for a list adapter: [block] sets up an [ItemTouchScope] for each RecyclerView
 * the adapter is attached to (graphic's ThemeSceneAdapter calls it).
 */
fun <A : RecyclerListAdapter<*, *>> A.itemTouch(block: ItemTouchScope<A, RecyclerView.ViewHolder>.() -> Unit) {
    val handler = ItemTouchAttachHandler(this, block)
    addAttachListener(object : AttachListener {
        override fun attach(view: RecyclerView) = handler(view)
    })
}
