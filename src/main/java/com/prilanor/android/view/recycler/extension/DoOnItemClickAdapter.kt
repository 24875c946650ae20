/*
 * Binds clicks for one item view type of a BaseListAdapter through ViewClickBinder on its
 * RecyclerView. A touch resolver picks the click view, using target only for holders of the
 * binder's view type. A click callback then reads the item at the holder's binding position and
 * calls block when the item exists and the type matches. If the adapter has no RecyclerView yet,
 * an attach listener runs the same binding on attach and then removes itself.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AdapterItems
import com.prilanor.android.view.recycler.list.AttachListener
import com.prilanor.android.view.recycler.list.AttachListeners
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder
import viewclick.ViewClickBinder

/**为指定类型的Item绑定点击；Adapter未关联RecyclerView时，等关联后再绑定**/
private class DoOnItemClickAdapter<T>(
    private val binder: ItemTypeBinder,
    private val target: (holder: RecyclerView.ViewHolder) -> View,
    private val block: (holder: RecyclerView.ViewHolder, T) -> Unit,
) : (BaseListAdapter<*, *>) -> Unit {
    override fun invoke(l: BaseListAdapter<*, *>) {
        if (null != l.recyclerView) {
            // The null check on the line above is what allows recyclerView to be read with !!.
            ViewClickBinder.of(l.recyclerView!!).bind({ clickView, event ->
                ClickHelper.findHolder(clickView, l)?.let { holder ->
                    val itemHolder = if (holder.itemViewType == binder.viewType) holder else null
                    // Holders of other view types pass a null target, so ClickHelper chooses the
                    // click view without an item-specific view.
                    ClickHelper.resolveClickTarget(
                        holder, if (null == itemHolder) null else target.invoke(
                            itemHolder
                        ), event
                    )
                }
            }, { clickView ->
                val holder = ClickHelper.findHolder(clickView, l)
                if (null != holder) {
                    // The item is read at the holder's binding position, and a null result ends
                    // the click without a callback.
                    val item = AdapterItems.getItemOrNull<Any>(
                        l, holder.bindingAdapterPosition
                    )
                    if (null != item) {
                        if (holder.itemViewType == binder.viewType) {
                            // The item is cast to T without a check; the view-type match is what
                            // ties it to this binder's type.
                            block.invoke(holder, item as T)
                        }
                    }
                }
            })
        } else {
            // Without a RecyclerView, binding waits for the adapter's attach callback.
            l.addAttachListener(object : AttachListener {
                override fun onViewAttachedToRecyclerView(recycler: RecyclerView) {
                    // The listener removes itself first, so a later attach to another RecyclerView
                    // does not bind again.
                    l.attachListeners?.remove(this)
                    // Uses the same resolver and callback as the immediate branch, bound on the
                    // RecyclerView passed in.
                    ViewClickBinder.of(recycler).bind({ clickView, event ->
                        ClickHelper.findHolder(clickView, l)?.let { holder ->
                            val itemHolder =
                                if (holder.itemViewType == binder.viewType) holder else null
                            ClickHelper.resolveClickTarget(
                                holder, if (null == itemHolder) null else target.invoke(
                                    itemHolder
                                ), event
                            )
                        }
                    }, { clickView ->
                        val holder = ClickHelper.findHolder(clickView, l)
                        if (null != holder) {
                            val item = AdapterItems.getItemOrNull<Any>(
                                l, holder.bindingAdapterPosition
                            )
                            if (null != item) {
                                if (holder.itemViewType == binder.viewType) {
                                    block.invoke(holder, item as T)
                                }
                            }
                        }
                    })
                }

                override fun onViewDetachedFromRecyclerView(recycler: RecyclerView) {
                    // Detach is handed to the shared AttachListeners handler.
                    AttachListeners.onViewDetachedFromRecyclerView(this, recycler)
                }
            })
        }
    }
}
