package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when the adapter it is added to gets or loses its RecyclerView.
 */
interface AttachListener {
    fun attach(view: RecyclerView)

    fun detach(view: RecyclerView) {}
}

/**
 * Holds a callback that binds once the adapter gets its RecyclerView; kept as the pending binding
 * until then.
 */
class AttachCallbackHolder : AttachListener, ClickBinding {
    var adapter: RecyclerListAdapter<*, *>? = null
    var callback: ((RecyclerView) -> Unit)? = null

    override fun attach(view: RecyclerView) {
        callback?.invoke(view)
    }
}

/**
 * Called for each holder the adapter binds, before the adapter binds the item itself.
 */
fun interface BindCallback<VH : RecyclerView.ViewHolder> {
    fun bind(holder: VH, position: Int, payloads: List<Any>)
}

/**
 * Called after the differ's current list has changed.
 */
fun interface CurrentListListener<T> {
    fun onCurrentListChanged(list: List<T>)
}

/**
 * Called with each update before the differ applies it.
 */
fun interface PreUpdateListener<T> {
    fun onPreUpdate(update: ListUpdate<T>)
}

/**
 * The list adapter under the name part of the tree uses.
 */
typealias BaseListAdapter<ITEM, VH> = RecyclerListAdapter<ITEM, VH>
