/*
 * Binds the hit test and click handler for one ItemViewDelegate, taking the adapter from that
 * delegate. If the adapter already has a RecyclerView, the binding is made at once on that view
 * and EmptySubscription is the result. Otherwise an AttachCallbackHolder carrying a
 * FaceRecordClickBinder6Else is registered on the adapter so the binding can run after attachment.
 * Either way, a fresh inner ListenerHolder collects that subscription and becomes the outer
 * holder's listener.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

/** 为条目绑定点击回调；适配器尚未关联 RecyclerView 时等关联后再绑定 */
internal class FaceRecordClickBinder6(
    private val itemViewDelegate: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: FaceRecordListFragment,
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        wrapper.listener =
            itemViewDelegate.adapter.let { adapter ->
                ListenerHolder().also { wrapper ->
                    val subscription = adapter.recyclerView?.let { attachedView ->
                        wrapper.listener = ItemClickBinder.of(attachedView)
                            .hitTest(
                                intervalMs,
                                FaceRecordHitTest6(
                                    adapter = adapter,
                                    itemViewDelegate
                                ),
                                FaceRecordItemClick6(
                                    adapter = adapter,
                                    itemViewDelegate,
                                    fragment
                                )
                            )
                        // The immediate branch yields EmptySubscription as its subscription value.
                        EmptySubscription
                    } ?: AttachCallbackHolder().also { holder ->
                        FaceRecordClickBinder6Else(
                            adapter = adapter,
                            intervalMs,
                            wrapper,
                            hitDelegate = itemViewDelegate,
                            clickDelegate = itemViewDelegate,
                            fragment = fragment
                        ).also { action ->
                            holder.adapter = adapter
                            // The holder's adapter and callback are both set before
                            // addAttachCallback below, so the holder is complete when it is
                            // registered.
                            holder.callback = action
                        }
                        // Registering the holder lets the deferred FaceRecordClickBinder6Else run
                        // later, with the same delegate as both hit and click delegate.
                        adapter.addAttachCallback(holder)
                    }
                    // The inner holder keeps whichever subscription the branch produced: the empty
                    // one or the attach callback holder.
                    wrapper.add(subscription)
                }
            }
    }
}
