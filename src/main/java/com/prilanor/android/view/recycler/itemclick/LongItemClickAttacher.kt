/*
 * Attaches a long-press item handler to the RecyclerView of the delegate's adapter. It binds at
 * once if the adapter already has a RecyclerView, and otherwise waits until the adapter is
 * attached. The bound itemClick listener takes two lambdas. The first hit-tests the touched
 * holder's item view, and only holders of the delegate's view type count. The second fetches the
 * holder's item and reports true only when the action returns true. A fresh ListenerHolder gets
 * both the listener and a registration, and it is then stored in the wrapper.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import touch.itemClick

class LongItemClickAttacher(
    private val delegate: ItemViewDelegate<*, *>,
    private val wrapper: ListenerHolder,
    private val action: (Any) -> Boolean
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val subscription = ListenerHolder()
        val recyclerView = adapter.recyclerView
        val registration: ClickBinding

        if (recyclerView == null) {
            // Not attached yet: bind once the adapter gets a RecyclerView
            val callbackHolder = AttachCallbackHolder()
            registration = callbackHolder
            callbackHolder.adapter = adapter
            // This callback writes into the same subscription that is handed to the wrapper below,
            // so a binding made later still reaches the wrapper.
            callbackHolder.callback = { attached: RecyclerView ->
                subscription.listener = attached.itemClick().bind(
                    { viewTarget: View, event: MotionEvent ->
                        viewTarget.findViewHolder(adapter)?.let { holder ->
                            holder.hitTestView(holder.takeIf { it.itemViewType == delegate.viewType }?.itemView, event)
                        }
                    },
                    { viewTarget: View ->
                        viewTarget.findViewHolder(adapter)?.let { holder ->
                            adapter.getItem(holder.bindingAdapterPosition)
                                ?.let { item ->
                                    holder.takeIf { it.itemViewType == delegate.viewType }?.let {
                                        action(item)
                                    }
                                }
                        } == true
                    }
                )
            }
            adapter.attachedBefore(callbackHolder)
        } else {
            subscription.listener = recyclerView.itemClick().bind(
                { viewTarget: View, event: MotionEvent ->
                    viewTarget.findViewHolder(adapter)?.let { holder ->
                        holder.hitTestView(holder.takeIf { it.itemViewType == delegate.viewType }?.itemView, event)
                    }
                },
                { viewTarget: View ->
                    viewTarget.findViewHolder(adapter)?.let { holder ->
                        adapter.getItem(holder.bindingAdapterPosition)?.let { item ->
                            holder.takeIf { it.itemViewType == delegate.viewType }?.let {
                                action(item)
                            }
                        }
                    } == true
                }
            )
            // The listener is bound right away, so no attach callback is pending, and the empty
            // subscription takes the registration's place.
            registration = EmptySubscription
        }

        // The subscription keeps the registration alongside the listener, so the wrapper holds
        // both the attach hook and the binding.
        subscription.setRegistration(registration)
        wrapper.listener = subscription
    }
}
