/*
 * Wires long-click handling for one item type onto a list adapter's RecyclerView by handing a pair
 * of lambdas to clickBinder().setListeners. The first lambda maps a touch to a holder and calls
 * longClick, passing the target view only for holders of the matching type. The second lambda
 * looks up that holder's item and calls block for matching holders. If the adapter has no
 * RecyclerView yet, the same pair is installed later from an attach listener.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AdapterItems
import com.prilanor.android.view.recycler.list.AttachListener
import com.prilanor.android.view.recycler.list.AttachListeners
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder
import viewclick.clickBinder

/**
 * itemBinder.itemType filters holders, target picks the view inside a holder, and block returns
 * whether the long click was handled.
 */
private class DoOnLongItemClickBinder(private val itemBinder: ItemTypeBinder,
                                      private val target: (RecyclerView.ViewHolder) -> View,
                                      private val block: (holder: RecyclerView.ViewHolder, item: Any) -> Boolean) : (BaseListAdapter<*, *>) -> Unit {

    override fun invoke(adapter: BaseListAdapter<*, *>) {
        val view = adapter.recyclerView
        // A null recyclerView means the adapter is not attached yet, so setup waits for onAttached
        // instead of running now.
        if (null == view) {
            adapter.addAttachListener(object : AttachListener {
                override fun onAttached(view: RecyclerView) {
                    // Removes itself first, so the pair is installed on this one attach only.
                    adapter.attachListeners?.remove(this)
                    view.clickBinder().setListeners({ v, event ->
                        val holder = v.findHolder(adapter) ?: return@setListeners null
                        // For a holder of another view type, longClick gets null instead of a
                        // target view.
                        holder.longClick(holder.takeIf {
                            it.itemViewType == itemBinder.itemType
                        }?.run(target), event)
                    }, { v ->
                        val holder = v.findHolder(adapter) ?: return@setListeners false
                        // A missing holder or item yields false, so block never gets a null item.
                        val item = AdapterItems.getItem(
                            adapter, holder.bindingAdapterPosition
                        ) ?: return@setListeners false
                        holder.takeIf {
                            it.itemViewType == itemBinder.itemType
                        }?.let {
                            block(it, item)
                        } ?: false
                    })
                }

                override fun onDetached(view: RecyclerView) {
                    AttachListeners.dispatchDetached(this, view)
                }
            })
        } else {
            // The adapter is already attached, so the same pair is installed at once.
            view.clickBinder().setListeners({ v, event ->
                val holder = v.findHolder(adapter) ?: return@setListeners null
                holder.longClick(holder.takeIf {
                    it.itemViewType == itemBinder.itemType
                }?.run(target), event)
            }, { v ->
                val holder = v.findHolder(adapter) ?: return@setListeners false
                val item = AdapterItems.getItem(
                    adapter, holder.bindingAdapterPosition
                ) ?: return@setListeners false
                holder.takeIf {
                    it.itemViewType == itemBinder.itemType
                }?.let {
                    block(it, item)
                } ?: false
            })
        }
    }
}
