/*
 * Binds item click handling for delegate.adapter, either at once on the RecyclerView the adapter
 * already reports or later, through an attach callback, when it reports none. Both paths build the
 * same pair of lambdas. One is a hit lookup that keeps the item view of delegate.typeId and passes
 * it through hitTestView, and the other is a click handler that calls
 * IPImageListFragment.callAddIPImage for an existing item of that type. The click subscription
 * goes into a fresh ListenerHolder, which also gets either the AttachCallbackHolder or
 * EmptySubscription through attach and is then stored in wrapper.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.list.Subscription
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

/**
 * Binds item clicks of the delegate's adapter. If the adapter is not attached to a
 * RecyclerView yet, binding is deferred until it gets attached.
 */
class ClickBinder15(
    val delegate: ItemViewDelegate<*, *>,
    val intervalMs: Long,
    val wrapper: ListenerHolder,
    val fragment: IPImageListFragment
) : Lambda<Unit>(1), Function1<RecyclerView, Unit> {

    override fun invoke(recyclerView: RecyclerView) {
        val adapter = delegate.adapter
        // A new holder per invoke; in the deferred path its listener is filled only when the
        // callback runs, so until then it carries just the attach subscription.
        val holder = ListenerHolder()
        val attachedView = adapter.recyclerView
        val subscription: Subscription
        // With no RecyclerView yet the bind cannot happen now, so it is wrapped in a callback
        // instead.
        if (attachedView == null) {
            val attachCallback = AttachCallbackHolder()
            // The callback holder itself is what holder later attaches, so the pending
            // registration is reachable through wrapper.
            subscription = attachCallback
            // Binds against the RecyclerView handed to the callback, since adapter.recyclerView
            // read above was null.
            val callback = { attached: RecyclerView ->
                holder.listener = ItemClickBinder.bind(attached).bind(intervalMs, { view: View, motionEvent: MotionEvent ->
                    val viewHolder = findViewHolder(view, adapter)
                    var itemView: View? = null
                    if (viewHolder != null) {
                        val matched = if (viewHolder.itemViewType == delegate.typeId) viewHolder else null
                        if (matched != null) {
                            itemView = matched.itemView
                        }
                        itemView = hitTestView(viewHolder, itemView, motionEvent)
                    }
                    itemView
                }, { view: View ->
                    val viewHolder = findViewHolder(view, adapter)
                    if (viewHolder != null) {
                        val item = RecyclerListHelper.getItem(adapter, viewHolder.bindingAdapterPosition)
                        if (item != null) {
                            if (viewHolder.itemViewType == delegate.typeId) {
                                // Throws ClassCastException for an item that is not an IPConfig,
                                // so callAddIPImage is then skipped.
                                item as IPConfig
                                IPImageListFragment.callAddIPImage(fragment)
                            }
                        }
                    }
                })
            }
            // Adapter and callback are set before registering, so the holder is complete by the
            // time addAttachCallback receives it.
            attachCallback.adapter = adapter
            attachCallback.callback = callback
            adapter.addAttachCallback(attachCallback)
        } else {
            // Already attached: bind right away with the same two lambdas as the deferred path.
            holder.listener = ItemClickBinder.bind(attachedView).bind(intervalMs, { view: View, motionEvent: MotionEvent ->
                val viewHolder = findViewHolder(view, adapter)
                var itemView: View? = null
                if (viewHolder != null) {
                    val matched = if (viewHolder.itemViewType == delegate.typeId) viewHolder else null
                    if (matched != null) {
                        itemView = matched.itemView
                    }
                    itemView = hitTestView(viewHolder, itemView, motionEvent)
                }
                itemView
            }, { view: View ->
                val viewHolder = findViewHolder(view, adapter)
                if (viewHolder != null) {
                    val item = RecyclerListHelper.getItem(adapter, viewHolder.bindingAdapterPosition)
                    if (item != null) {
                        if (viewHolder.itemViewType == delegate.typeId) {
                            item as IPConfig
                            IPImageListFragment.callAddIPImage(fragment)
                        }
                    }
                }
            })
            // Nothing is pending in this path, so holder is given EmptySubscription instead of an
            // attach callback.
            subscription = EmptySubscription
        }
        holder.attach(subscription)
        // wrapper receives the holder, not the raw click subscription, so the click binding and
        // the attach registration sit behind one listener.
        wrapper.listener = holder
    }
}
