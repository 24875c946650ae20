/*
 * Binds an item click on the delegate's adapter, with the given interval, that calls runAddIPImage
 * on the fragment when an item of the delegate's type is clicked. If the adapter already reports a
 * RecyclerView, the click is bound at once; otherwise an AttachCallbackHolder binds it when the
 * adapter attaches. Either way the click listener ends up in a fresh inner ListenerHolder, which
 * is attached to the chosen ClickBinding and then published through wrapper.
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

internal class ListClickAttachA(
    private val itemDelegate: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: IPFigureListFragment,
) : (RecyclerView) -> Unit {
    override fun invoke(list: RecyclerView) {
        val adapter = itemDelegate.adapter
        val inner = ListenerHolder()
        val recyclerView = adapter.recyclerView
        // The binding is EmptySubscription when bound immediately, or else the
        // AttachCallbackHolder registered with the adapter.
        val binding: ClickBinding = if (recyclerView != null) {
            inner.listener = ItemClickBinder.of(recyclerView).bindClick(
                intervalMs = intervalMs,
                hit = FigureHitTest(adapter, itemDelegate)
            ) { target ->
                val holder = target.findViewHolder(adapter)
                // Each early return skips the click: no holder, no item at that position, or a
                // holder of another view type.
                val bindingAdapterPosition = holder?.bindingAdapterPosition ?: return@bindClick
                val model = adapter.itemAt(bindingAdapterPosition) ?: return@bindClick
                (holder.takeIf { it.itemViewType == itemDelegate.typeId }) ?: return@bindClick
                // A model that is not an IPConfig throws ClassCastException here, before the
                // fragment is called.
                model as IPConfig
                fragment.runAddIPImage()
            }
            EmptySubscription
        } else {
            // Not attached yet: bind the click once the adapter reports its RecyclerView.
            AttachCallbackHolder().also { holder: AttachCallbackHolder ->
                holder.adapter = adapter
                // Runs when the adapter reports its RecyclerView and stores the new listener in
                // inner, which wrapper already holds.
                holder.callback = { recyclerView: RecyclerView ->
                    ItemClickBinder.of(recyclerView).bindClick(
                        intervalMs = intervalMs,
                        hit = FigureHitTest(adapter, itemDelegate)
                    ) { target ->
                        val viewHolder = target.findViewHolder(adapter)
                        val bindingAdapterPosition =
                            viewHolder?.bindingAdapterPosition ?: return@bindClick
                        val model = adapter.itemAt(bindingAdapterPosition) ?: return@bindClick
                        (viewHolder.takeIf { it.itemViewType == itemDelegate.typeId }) ?: return@bindClick
                        model as IPConfig
                        fragment.runAddIPImage()
                    }.also { inner.listener = it }
                }
                adapter.addOnAttachedListener(holder)
            }
        }

        // Attaching gives inner the binding chosen above before it replaces wrapper's listener.
        inner.attach(binding)
        wrapper.listener = inner
    }
}
