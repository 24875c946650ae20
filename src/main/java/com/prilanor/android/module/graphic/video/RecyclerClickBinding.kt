/*
 * Makes taps on the failed-detail area of rows of the delegate's type open the fragment's
 * audit-failure display for that video. The click binding needs the RecyclerView of the delegate's
 * adapter. If the adapter already has one, the binding is made right away. If not, an
 * AttachCallbackHolder registered on the adapter makes it on attach. Both paths write the binding
 * into a new ListenerHolder, which is linked to the chosen ClickBinding and then published through
 * wrapper.listener.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.video.list.FailedViewHolder
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

/**
 * 关键区域触发点击事件，如关键信息，按钮等
 */
class RecyclerClickBinding constructor(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // The RecyclerView to bind is read from the delegate's adapter, and the same adapter is
        // used for the holder and item lookups below.
        val adapter = delegate.adapter
        // Each invoke creates a new ListenerHolder. In the deferred path its listener stays unset
        // until the attach callback runs.
        val listenerHolder = ListenerHolder()
        // The branch decides the binder. It is an AttachCallbackHolder while the adapter has no
        // RecyclerView and EmptySubscription once the binding is already made.
        val binder: ClickBinding = when (val recyclerView = adapter.recyclerView) {
            // Not attached yet: bind once the adapter gets its RecyclerView
            null -> AttachCallbackHolder().apply {
                // The callback gets the RecyclerView the adapter was attached to and builds the
                // binding on it, using the same hit test and click steps as the immediate branch.
                callback = { attachee ->
                    listenerHolder.listener = ItemClickBinder.from(attachee).bind(
                        intervalMs,
                        hitTestListener = { clicked, event ->
                            val holder = clicked.findViewHolder(adapter)
                            var startView: View? = null
                            if (holder != null) {
                                if (holder.itemViewType == delegate.typeId) {
                                    // For rows of the delegate's type, the failed-detail text view
                                    // is the starting candidate that hitTestView refines.
                                    startView = (holder as FailedViewHolder).failedViewBinding.tvFailedDetail
                                }
                                startView = holder.hitTestView(startView, event)
                            }
                            startView
                        },
                        doClick = { clicked ->
                            val holder = clicked.findViewHolder(adapter)
                            if (holder != null) {
                                val typeData = RecyclerListHelper.getItem(
                                    adapter = adapter,
                                    position = holder.bindingAdapterPosition
                                )
                                // The audit-failure dispatch runs only when the item at the
                                // holder's position is non-null and the holder is of the
                                // delegate's type.
                                if (typeData != null && holder.itemViewType == delegate.typeId) {
                                    (typeData as MVideo)
                                    (holder as FailedViewHolder)
                                    GraphicVideoListFragment.dispatchShowAuditFail(fragment, typeData)
                                }
                            }
                        }
                    )
                }
                // The holder records the adapter before it registers itself with that adapter as
                // an attach callback.
                this.adapter = adapter
                adapter.addAttachCallback(this)
            }

            else -> {
                // The adapter already has a RecyclerView, so the binding is made now and no attach
                // callback is registered.
                listenerHolder.listener = ItemClickBinder.from(recyclerView).bind(
                    intervalMs,
                    hitTestListener = { clicked, event ->
                        val holder = clicked.findViewHolder(adapter)
                        var startView: View? = null
                        if (holder != null) {
                            if (holder.itemViewType == delegate.typeId) {
                                startView = (holder as FailedViewHolder).failedViewBinding.tvFailedDetail
                            }
                            startView = holder.hitTestView(startView, event)
                        }
                        startView
                    },
                    doClick = { clicked ->
                        val holder = clicked.findViewHolder(adapter)
                        if (holder != null) {
                            val typeData = RecyclerListHelper.getItem(
                                adapter = adapter,
                                position = holder.bindingAdapterPosition
                            )
                            if (typeData != null && holder.itemViewType == delegate.typeId) {
                                (typeData as MVideo)
                                (holder as FailedViewHolder)
                                GraphicVideoListFragment.dispatchShowAuditFail(fragment, typeData)
                            }
                        }
                    }
                )
                // EmptySubscription is returned because the listener is already set and no
                // deferred work has to be linked.
                EmptySubscription
            }
        }
        // Linking the binder to listenerHolder means whoever holds listenerHolder also reaches the
        // pending attach callback in the deferred case.
        listenerHolder.attach(binder)
        // This replaces any listener that wrapper held before with the holder from this call.
        wrapper.listener = listenerHolder
    }
}
