/*
 * Resolves a clicked view to its view holder within the given adapter and passes the adapter, the
 * holder and the holder's binding adapter position to action.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder

class ItemClickAdapterDispatcher(
    private val adapter: RecyclerView.Adapter<*>,
    private val action: (adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder, position: Int) -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        // If no holder is found, the click is dropped and action is not called.
        view.findViewHolder<RecyclerView.ViewHolder>(adapter)?.also {
            action.invoke(adapter, it, it.bindingAdapterPosition)
        }
    }
}
