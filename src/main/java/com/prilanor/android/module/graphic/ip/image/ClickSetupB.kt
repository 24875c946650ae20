/*
 * Binds tap handling straight onto the RecyclerView passed to invoke, with the touch and click
 * logic written inline. ItemClickBinder gets intervalMs and a finder that hit-tests a row's
 * itemView when the row's view type equals touchDelegate.typeId. It also gets an action that edits
 * or selects the row's IPConfig when the type equals clickDelegate.typeId. The two type checks are
 * made separately against their own delegates, and the binding is published through
 * wrapper.listener.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.itemselect.SelectionUtilsKt
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.RecyclerViewKt

class ClickSetupB(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val imageDelegate: IPImageDelegate,
    private val fragment: IPImageListFragment,
): (RecyclerView) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(recyclerView: RecyclerView) {
        // For a row of another type, the finder passes null instead of an itemView to hitTestView.
        val listenerDelegate = ItemClickBinder.attach(recyclerView)
            .bind(
                intervalMs,
                { view, e ->
                    RecyclerViewKt.findViewHolder(view, adapter)
                        ?.let { holder ->
                            RecyclerViewKt.hitTestView(holder, holder.takeIf { it.itemViewType == touchDelegate.typeId }?.itemView, e)
                        }
                },
                { view ->
                    RecyclerViewKt.findViewHolder(view, adapter)
                        ?.let { holder -> holder.bindingAdapterPosition
                            .let { RecyclerListHelper.getItem(adapter, it) }
                            ?.let { item ->
                                holder.takeIf { it.itemViewType == clickDelegate.typeId }
                                    ?.let {
                                        // Throws ClassCastException if rows of clickDelegate's
                                        // type hold anything but IPConfig items in ItemViewHolder
                                        // holders.
                                        item as IPConfig
                                        it as ItemViewHolder
                                        // A selected row goes to editIPImage, any other row to
                                        // selectIPImage.
                                        if (SelectionUtilsKt.isItemSelectedAt(imageDelegate.selection, it)) {
                                            fragment.editIPImage(item)
                                        } else {
                                            fragment.selectIPImage(item)
                                        }
                                    }
                            }
                    }
                },
            )
        // Each invoke overwrites wrapper.listener with the new binding.
        wrapper.listener = listenerDelegate
    }
}
