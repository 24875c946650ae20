/*
 * Runs when a RecyclerView is attached. It builds an ItemTouchScope for the adapter and that view,
 * and lets the caller's block set its handlers. It then registers the scope as an item touch
 * listener on the view.
 */
package com.prilanor.android.view.recycler.itemtouch

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

internal class ItemTouchAttachHandler<AdapterT : RecyclerView.Adapter<out VH>, VH : ViewHolder>(
    private val adapter: AdapterT,
    private val block: ItemTouchScope<AdapterT, VH>.() -> Unit
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val scope = ItemTouchScope<AdapterT, VH>(adapter, view)
        scope.block()
        ItemTouchExtensionsKt.addItemTouchListener(view, scope)
    }
}
