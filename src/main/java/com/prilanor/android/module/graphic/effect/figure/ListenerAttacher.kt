/*
 * Installs the touch finder and the delete-on-long-click listener for the delegate's adapter,
 * either at once or when the adapter attaches. The RecyclerView argument is ignored; the adapter's
 * own recyclerView decides which path runs. The listener and its subscription go into a fresh
 * ListenerHolder, which is then published through wrapper and replaces any earlier one there.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.bind

/**
 * Binds the long click listeners right away when the adapter already has a RecyclerView,
 * otherwise defers the binding until the adapter gets attached.
 */
class ListenerAttacher(
    private val itemViewDelegate: ItemViewDelegate,
    private val wrapper: ListenerHolder,
    private val fragment: FigureHeadListFragment
): (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        val adapter = itemViewDelegate.getAdapter<RecyclerListAdapter>()
        val holder = ListenerHolder()
        // When recyclerView is non-null the listeners are bound now, and EmptySubscription becomes
        // the subscription because no attach callback is registered.
        val subscription = adapter.recyclerView?.let {
            holder.apply {
                listener = it.bind().setListeners(
                    touchFinder = ItemTouchFinder(adapter, itemViewDelegate),
                    clickBinder = FigureHeadDeleteClick(adapter, itemViewDelegate, fragment)
                )
            }

            EmptySubscription
        } ?: AttachCallbackHolder().apply {
            this.adapter = adapter
            // Runs on attachment and fills the same holder object that is handed to wrapper below,
            // so wrapper's holder only gets its listener from this later call.
            this.callback = {
                holder.apply {
                    listener = it.bind().setListeners(
                        touchFinder = ItemTouchFinder(adapter, itemViewDelegate),
                        clickBinder = FigureHeadDeleteClick(adapter, itemViewDelegate, fragment)
                    )
                }
            }
        }.also(adapter::addAttachCallback)

        holder.setListener(subscription)
        wrapper.listener = holder
    }
}
