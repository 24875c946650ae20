package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when an adapter's RecyclerView attaches and detaches (written from its implementers:
 * GlideOwner and the item click attach listeners).
 */
interface RecyclerAttachListener {
    fun onAttached(view: RecyclerView)

    fun onDetached(view: RecyclerView)
}
