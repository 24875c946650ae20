/*
 * Wires an item click on the delegate's adapter, with the given interval, so that clicking an item
 * of the delegate's own type makes the fragment run runAddIPImage. When the adapter already has a
 * RecyclerView, the click binder is built right away; when it has none, an AttachCallbackHolder
 * registered on the adapter builds it later from the RecyclerView it receives. The listener is
 * stored in a new inner ListenerHolder, inner is attached to the resulting ClickBinding, and
 * wrapper is then pointed at inner.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.itemAt
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder

internal class ListClickAttachB(
    private val itemDelegate: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: IPFigureListFragment,
) : (RecyclerView) -> Unit {
    override fun invoke(list: RecyclerView) {
        val adapter = itemDelegate.adapter
        val inner = ListenerHolder()
        val recyclerView = adapter.recyclerView
        // An immediate bind needs no further subscription, so EmptySubscription is used; the
        // deferred path uses the attach holder instead.
        val binding: ClickBinding = if (recyclerView != null) {
            inner.listener = ItemClickBinder.of(recyclerView).bindClick(
                intervalMs = intervalMs,
                hit = FigureHitTest(adapter, itemDelegate)
            ) { target ->
                val holder = target.findViewHolder(adapter)
                // A holder from another adapter, or a missing position or item, ends the click
                // without action.
                val pos = holder?.bindingAdapterPosition ?: return@bindClick
                val model = adapter.itemAt(pos) ?: return@bindClick
                // Only items of the delegate's view type go on to add an image.
                holder.takeIf { it.itemViewType == itemDelegate.typeId } ?: return@bindClick
                // Any model other than an IPConfig throws ClassCastException at this cast.
                model as IPConfig
                fragment.runAddIPImage()
            }
            EmptySubscription
        } else {
            // Not attached yet: bind the click once the adapter reports its RecyclerView.
            AttachCallbackHolder().also { holder ->
                holder.adapter = adapter
                // Invoked with the RecyclerView the adapter attaches to; it builds the click
                // binding there and hands the listener to inner.
                holder.callback =
                    { rv: RecyclerView ->
                        val bind =
                            ItemClickBinder.of(rv).bindClick(
                                intervalMs = intervalMs,
                                hit = FigureHitTest(adapter, itemDelegate)
                            ) { target ->
                                val holder = target.findViewHolder(adapter)
                                val pos = holder?.bindingAdapterPosition ?: return@bindClick
                                val model = adapter.itemAt(pos) ?: return@bindClick
                                holder.takeIf { it.itemViewType == itemDelegate.typeId }
                                    ?: return@bindClick
                                model as IPConfig
                                fragment.runAddIPImage()
                            }
                        inner.listener = bind
                    }
                adapter.addOnAttachedListener(holder)
            }
        }

        // inner gets its binding before wrapper switches to it.
        inner.attach(binding)
        wrapper.listener = inner
    }
}
