/*
 * Long-click predicate that hands the adapter, the clicked view's holder and its binding position
 * to block, returning false when no holder is found.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

private class DoOnLongItemClickPredicate(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (list: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder, position: Int) -> Boolean
) : (View) -> Boolean {

    override fun invoke(v: View): Boolean {
        val holder = v.findHolder(adapter) ?: return false
        // The position is not checked and can be RecyclerView.NO_POSITION (-1).
        return block(adapter, holder, holder.bindingAdapterPosition)
    }
}
