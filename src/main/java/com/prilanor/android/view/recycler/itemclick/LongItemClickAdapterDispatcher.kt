/*
 * Resolves a long-clicked view to its holder within the given adapter, calls action with the
 * adapter, the holder and the binding adapter position, and returns action's result.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder

class LongItemClickAdapterDispatcher(
    private val adapter: RecyclerView.Adapter<*>,
    private val action: (adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder, position: Int) -> Boolean
) : (View) -> Boolean {

    override fun invoke(view: View): Boolean {
        return view.findViewHolder<RecyclerView.ViewHolder>(adapter)?.let {
            // When no holder is found this returns false, so the long click is reported as not
            // consumed.
            action.invoke(adapter, it, it.bindingAdapterPosition)
        } ?: false
    }
}
