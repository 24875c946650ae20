package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachListener
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

/**
 * Returns the block's result as the long-click outcome; false when no holder or item is found.
 */
internal class SimpleLongItemClickAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (item: Any) -> Boolean,
) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        return ClickHelper.holderOf(v, adapter)?.let { holder ->
            (adapter as BaseListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let {
                // The block's Boolean return value is passed back to the caller unchanged.
                block.invoke(it)
            }
        } ?: false
    }

    /**
     * Wires this long click for the holders of [itemBinder]'s view type onto the adapter's
     * RecyclerView, either now or on first attach.
     */
    fun bind(itemBinder: ItemViewDelegate<*, *>) {
        val listAdapter = adapter as BaseListAdapter<*, *>
        val hitTest = { target: View, event: MotionEvent ->
            target.findViewHolder(listAdapter)?.let { holder ->
                holder.hitTestView(holder.takeIf { it.itemViewType == itemBinder.typeId }?.itemView, event)
            }
        }
        val recyclerView = listAdapter.recyclerView
        if (recyclerView == null) {
            // Not attached yet: bind once the adapter reaches a RecyclerView, then stop listening.
            listAdapter.addAttachListener(object : AttachListener {
                override fun attach(view: RecyclerView) {
                    // Removing itself first makes the binding happen once, even if the adapter is
                    // attached again later.
                    listAdapter.attachListeners?.remove(this)
                    ItemClickBinder.from(view).bind(hitTest, this@SimpleLongItemClickAction)
                }
            })
        } else {
            // Already attached, so the listener is bound immediately; no attach listener is
            // registered.
            ItemClickBinder.from(recyclerView).bind(hitTest, this)
        }
    }
}
