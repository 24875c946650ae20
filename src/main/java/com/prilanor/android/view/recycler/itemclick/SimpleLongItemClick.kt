/*
 * Attaches an item click action to the items of one view type in a RecyclerView. When invoked, it
 * takes the delegate's adapter and builds an ItemClickBinder binding right away if the adapter
 * already has a RecyclerView. Otherwise it registers an attach callback that builds the same
 * binding once a RecyclerView arrives. A fresh ListenerHolder collects the binding and the
 * subscription from either branch, and is then stored in the wrapper.
 */
package com.prilanor.android.view.recycler.itemclick

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

internal class SimpleLongItemClick<T : Any>(
    private val delegate: ItemViewDelegate<out T>,
    private val wrapper: ListenerHolder,
    val action: (T) -> Boolean,
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val holder = ListenerHolder()
        val rcv = adapter.recyclerView
        // Both branches bind the same find and action lambdas, and both filter by delegate.typeId.
        // For example, if the holder at bindingAdapterPosition 3 has view type 2 while typeId is
        // 1, find passes a null item view to hitTestView and action returns false.
        val subscription = if (rcv == null) {
            // Not attached yet: bind once the adapter gets its RecyclerView
            AttachCallbackHolder().also { callbackHolder ->
                callbackHolder.adapter = adapter
                // The callback receives the RecyclerView as it, so the binding happens only after
                // attachment.
                callbackHolder.listener = {
                    holder.listener = ItemClickBinder.from(it).bind(
                        find = { view, point ->
                            view.findViewHolder(adapter)?.let { vh ->
                                hitTestView(vh, vh.takeIf { it.itemViewType == delegate.typeId }?.itemView, point)
                            }
                        },
                        action = { itemView ->
                            itemView.findViewHolder(adapter)?.let { vh ->
                                adapter.getItem<T>(vh.bindingAdapterPosition)?.let { item ->
                                    vh.takeIf { it.itemViewType == delegate.typeId }?.let { action(item) }
                                }
                            } ?: false
                        }
                    )
                }
                adapter.registerAttachCallback(callbackHolder)
            }
        } else {
            holder.listener = ItemClickBinder.from(rcv).bind(
                find = { view, point ->
                    view.findViewHolder(adapter)?.let { vh ->
                        hitTestView(vh, vh.takeIf { it.itemViewType == delegate.typeId }?.itemView, point)
                    }
                },
                action = { itemView ->
                    itemView.findViewHolder(adapter)?.let { vh ->
                        adapter.getItem<T>(vh.bindingAdapterPosition)?.let { item ->
                            vh.takeIf { it.itemViewType == delegate.typeId }?.let { action(item) }
                        }
                    } ?: false
                }
            )
            // Binding has already happened here, so EmptySubscription takes the place of a
            // registered callback.
            EmptySubscription
        }
        holder.setListener(subscription)
        // The wrapper receives the holder only after its listener and subscription are both set.
        wrapper.listener = holder
    }
}
