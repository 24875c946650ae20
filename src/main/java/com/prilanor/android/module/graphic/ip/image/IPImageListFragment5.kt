/*
 * Wires tap handling onto the image items of the delegate's adapter and stores the result in
 * wrapper. If the adapter already has a RecyclerView, an ItemClickBinder is bound to it at once.
 * Otherwise an AttachCallbackHolder is registered that does the same binding when the adapter
 * attaches. Either way the click listener lands in the local subscription holder, which also keeps
 * the chosen binding and is then handed to wrapper.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.itemselect.isItemSelectedAt
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.itemAt
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class IPImageListFragment5(
    val itemDelegate: ItemViewDelegate,
    val intervalMs: Long,
    val wrapper: ListenerHolder,
    val imageDelegate: IPImageDelegate,
    val fragment: IPImageListFragment
) : Function1<RecyclerView, Unit> {
    override fun invoke(rv: RecyclerView) {
        // The adapter is taken from the delegate, and its recyclerView stays null until it is
        // attached, which decides the branch below.
        val adapter = itemDelegate.adapter
        // A fresh holder shared by both branches: the listener is written into it either now or
        // later from the attach callback.
        val subscription = ListenerHolder()
        val recyclerView = adapter.recyclerView
        // Bind right away when the adapter is attached, otherwise wait for the attach callback
        val binding: ClickBinding = when {
            recyclerView != null -> {
                // The listener returned by onItemClick is kept so the binding stays reachable
                // through subscription and wrapper.
                subscription.listener = ItemClickBinder.bind(recyclerView)
                    .onItemClick(intervalMs,
                        { view: View, event: MotionEvent ->
                            when (val holder = view.findViewHolder(adapter)) {
                                // A touch on a view with no holder of this adapter gives no hit
                                // view. For a holder of another view type the root passed to
                                // hitTestView is null, so only the delegate's items offer their
                                // item view.
                                null -> null
                                else -> holder.hitTestView(
                                    root = holder.takeIf { it.itemViewType == itemDelegate.typeId }?.itemView,
                                    value = event
                                )
                            }
                        },
                        { view: View ->
                            val holder = view.findViewHolder(adapter)
                            // itemAt may return null for the holder's position, and a null item
                            // makes the tap do nothing.
                            val item = holder?.let { adapter.itemAt(it.bindingAdapterPosition) }
                            // All three checks must pass; a tap on an item of another view type is
                            // ignored even when its position maps to an item.
                            if (holder != null && item != null && holder.itemViewType == itemDelegate.typeId) {
                                // The cast relies on the delegate's view type holding IPConfig
                                // items; any other item type would throw ClassCastException.
                                val config = item as IPConfig
                                // A tap on the already selected item opens the editor, any other
                                // tap selects it.
                                if (imageDelegate.selection.isItemSelectedAt(holder as ItemViewHolder)) {
                                    fragment.editIPImage(config)
                                } else {
                                    fragment.selectIPImage(config)
                                }
                            }
                        })
                // Nothing waits for an attach here, so the binding is the empty one.
                EmptySubscription
            }
            else -> {
                // The adapter is not attached yet, so the binding is deferred until the adapter
                // reports its RecyclerView.
                AttachCallbackHolder().also { callbackHolder ->
                    callbackHolder.adapter = adapter
                    // Runs with the RecyclerView the adapter attaches to and builds the same
                    // hit-test and click handlers as the branch above.
                    callbackHolder.callback = { attached: RecyclerView ->
                        subscription.listener = ItemClickBinder.bind(attached)
                            .onItemClick(intervalMs,
                                { view: View, event: MotionEvent ->
                                    when (val holder = view.findViewHolder(adapter)) {
                                        null -> null
                                        else -> holder.hitTestView(
                                            root = holder.takeIf { it.itemViewType == itemDelegate.typeId }?.itemView,
                                            value = event
                                        )
                                    }
                                },
                                { view: View ->
                                    val holder = view.findViewHolder(adapter)
                                    val item = holder?.let { adapter.itemAt(it.bindingAdapterPosition) }
                                    if (holder != null && item != null && holder.itemViewType == itemDelegate.typeId) {
                                        val config = item as IPConfig
                                        if (imageDelegate.selection.isItemSelectedAt(holder as ItemViewHolder)) {
                                            fragment.editIPImage(config)
                                        } else {
                                            fragment.selectIPImage(config)
                                        }
                                    }
                                })
                    }
                    // Registering the holder is what makes the callback fire; the holder itself is
                    // the binding kept by subscription.
                    adapter.addAttachCallback(callbackHolder)
                }
            }
        }

        // The binding is either EmptySubscription or the attach callback holder, attached to
        // subscription next to its listener.
        subscription.attach(binding)
        wrapper.listener = subscription
    }
}
