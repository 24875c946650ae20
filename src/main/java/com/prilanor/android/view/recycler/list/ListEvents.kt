package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder
import touch.itemClickBinder

/** Runs [block] with each list the adapter shows, once the update is applied. */
fun <T : Any> RecyclerListAdapter<T, *>.doOnListChanged(block: (List<T>) -> Unit): CurrentListListener<T> =
    CurrentListListener<T> { block(it) }.also { addCurrentListListener(it) }

/**
 * A click on one of the adapter's rows runs [action] with its holder and item (a row whose item
 * is gone is skipped); a second click within [intervalMs] is dropped. Binds once the adapter has
 * its RecyclerView (also inside a ConcatAdapter).
 */
fun <T : Any, VH : RecyclerView.ViewHolder> RecyclerListAdapter<T, VH>.doOnItemClick(
    intervalMs: Long = 500L,
    action: (holder: VH, item: T) -> Unit
): ClickBinding {
    val adapter = this
    var bound: ClickBinding? = null
    val holder = AttachCallbackHolder()
    holder.adapter = adapter
    holder.callback = { view ->
        bound = view.itemClickBinder().bind(intervalMs, { v, _ -> v.findViewHolder(adapter)?.itemView }) { v ->
            // The adapter binds only its own VH; its base class is typed with the plain ViewHolder.
            @Suppress("UNCHECKED_CAST")
            val vh = v.findViewHolder(adapter) as VH?
            val item = vh?.let { adapter.getItemOrNull(it.bindingAdapterPosition) }
            if (vh != null && item != null) action(vh, item)
        }
    }
    addAttachListener(holder)
    return holder
}

/**
 * A long click on one of the adapter's rows runs [action] with its holder and item; its result
 * consumes the long click. Binds once the adapter has its RecyclerView, as [doOnItemClick].
 */
fun <T : Any, VH : RecyclerView.ViewHolder> RecyclerListAdapter<T, VH>.doOnLongItemClick(
    action: (holder: VH, item: T) -> Boolean
): ClickBinding {
    val adapter = this
    val holder = AttachCallbackHolder()
    holder.adapter = adapter
    holder.callback = { view ->
        view.itemClickBinder().bind({ v, _ -> v.findViewHolder(adapter)?.itemView }) { v ->
            @Suppress("UNCHECKED_CAST")
            val vh = v.findViewHolder(adapter) as VH?
            val item = vh?.let { adapter.getItemOrNull(it.bindingAdapterPosition) }
            vh != null && item != null && action(vh, item)
        }
    }
    addAttachListener(holder)
    return holder
}
