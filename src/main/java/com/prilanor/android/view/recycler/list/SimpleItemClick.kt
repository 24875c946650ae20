package com.prilanor.android.view.recycler.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs [block] with the item of the row the user taps (rows of this adapter only, also when it
 * sits in a ConcatAdapter with header and footer adapters).
 */
fun <T : Any> RecyclerListAdapter<T, *>.doOnSimpleItemClick(block: (T) -> Unit) {
    val adapter = this
    addAttachListener(object : AttachListener, RecyclerView.OnChildAttachStateChangeListener {
        private var view: RecyclerView? = null

        override fun attach(view: RecyclerView) {
            this.view = view
            view.addOnChildAttachStateChangeListener(this)
        }

        override fun detach(view: RecyclerView) {
            view.removeOnChildAttachStateChangeListener(this)
            this.view = null
        }

        override fun onChildViewAttachedToWindow(child: View) {
            val holder = view?.getChildViewHolder(child) ?: return
            if (holder.bindingAdapter !== adapter) return
            child.setOnClickListener {
                adapter.currentList.getOrNull(holder.bindingAdapterPosition)?.let(block)
            }
        }

        override fun onChildViewDetachedFromWindow(child: View) {}
    })
}
