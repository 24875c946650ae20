/*
 * Binds a click callback for one delegate's item type on the RecyclerView owned by that delegate's
 * adapter; the RecyclerView passed to invoke is not used. If the adapter is already attached, the
 * binding is made at once. Otherwise an attach callback is registered that makes the same binding
 * later. Touches count only on holders whose view type equals the delegate's typeId, and the
 * callback receives the item at the holder's binding position, cast to Data.
 */
package com.prilanor.android.view.recycler.itemclick

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

/**
 * Acts as a function over a RecyclerView so it can be passed around as a setup step; each call
 * builds a new binding and assigns a new listener to the wrapper.
 */
internal class SimpleItemClickAttacherAlt<Data: Any, VH: RecyclerView.ViewHolder>(
    private val delegate: ItemViewDelegate<Data, VH>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val action: (Data) -> Unit,
): (RecyclerView) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: RecyclerView) {
        // The cast lets itemAt results be passed to the Data callback; it throws at runtime if the
        // delegate's adapter is of another type.
        val adapter = delegate.adapter as RecyclerListAdapter<Any, *>
        // This holder's listener is the actual click binding, set either below or inside the
        // attach callback.
        val holder = ListenerHolder()
        // When attached, the code binds straight away and keeps EmptySubscription because nothing
        // is registered. When not attached, it returns an AttachCallbackHolder that binds on
        // attach.
        val binding: ClickBinding = adapter.recyclerView?.let { recyclerView ->
            holder.listener = ItemClickBinder
                .from(recyclerView)
                .bind(
                    intervalMs = intervalMs,
                    hitTest = { targetView, event ->
                        findViewHolder(targetView, adapter)?.let { vh ->
                            hitTestView(vh, vh.takeIf { it.itemViewType == delegate.typeId }?.itemView, event)
                        }
                    },
                    action = { targetView ->
                        findViewHolder(targetView, adapter)?.let { vh ->
                            RecyclerListHelper.itemAt(adapter, vh.bindingAdapterPosition)?.let { item ->
                                (vh.takeIf { it.itemViewType == delegate.typeId } as? VH)?.let {
                                    // Both the item lookup and the type check must pass. For
                                    // example, with typeId 2, a holder of type 4 makes takeIf
                                    // return null and nothing runs.
                                    action(item as Data)
                                }
                            }
                        }
                    }
                )
            EmptySubscription
        } ?: AttachCallbackHolder().also { callbackHolder ->
            // Not attached yet: bind once the adapter gets its RecyclerView.
            val onAttached = { rv: RecyclerView ->
                holder.listener = ItemClickBinder.from(rv).bind(
                    intervalMs = intervalMs,
                    hitTest = { targetView, event ->
                        findViewHolder(targetView, adapter)?.let { vh ->
                            hitTestView(vh, vh.takeIf { it.itemViewType == delegate.typeId }?.itemView, event)
                        }
                    },
                    action = l@ { targetView ->
                        val targetVH = findViewHolder(targetView, adapter) ?: return@l
                        // The early returns leave the click unhandled when the view has no holder
                        // in this adapter or no item is found at its position.
                        val item = RecyclerListHelper.itemAt(adapter, targetVH.bindingAdapterPosition) ?: return@l
                        (targetVH.takeIf { it.itemViewType == delegate.typeId } as? VH)?.let {
                            action(item as Data)
                        }
                    }
                )
            }
            // Both fields are set before addAttachCallback, so the callback holder is complete
            // when it is registered.
            callbackHolder.adapter = adapter
            callbackHolder.callback = onAttached
            adapter.addAttachCallback(callbackHolder)
        }
        // The same step runs for both branches; the wrapper then receives the holder, whose
        // listener is set now or once the adapter attaches.
        holder.setListener(binding)
        wrapper.listener = holder
    }
}
