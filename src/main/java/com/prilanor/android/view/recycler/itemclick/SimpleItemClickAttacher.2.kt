package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import touch.itemClick

/**
 * Binds item clicks directly to the given RecyclerView; the hit test and the predicate may check
 * different delegates' view types.
 */
class SimpleItemClickAttacher(
    private val adapter: RecyclerListAdapter<*>,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*>,
    private val predicateDelegate: ItemViewDelegate<*>,
    private val action: (Any) -> Boolean
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        // Replaces any listener held in the wrapper with the new binding.
        wrapper.listener = view.itemClick().bind(
            { viewTarget: View, event: MotionEvent ->
                viewTarget.findViewHolder(adapter)?.let { holder ->
                    holder.hitTestView(holder.takeIf { it.itemViewType == hitDelegate.viewType }?.itemView, event)
                }
            },
            { viewTarget: View ->
                viewTarget.findViewHolder(adapter)?.let { holder ->
                    adapter.getItem(holder.bindingAdapterPosition)?.let { item ->
                        holder.takeIf { it.itemViewType == predicateDelegate.viewType }?.let {
                            // Runs only when the holder's item is present and its view type
                            // matches the predicate delegate; otherwise the click reports false.
                            action(item)
                        }
                    }
                } == true
            }
        )
    }
}
