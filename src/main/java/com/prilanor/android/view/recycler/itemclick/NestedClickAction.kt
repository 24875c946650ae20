/*
 * Calls action with only the adapter item under the clicked view's holder, skipping the call when
 * no holder is found or the item is null.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.itemAt
import touch.findViewHolder

internal class NestedClickAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val action: (Any) -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The cast requires a RecyclerListAdapter and throws ClassCastException otherwise.
        view.findViewHolder(adapter)?.let { holder ->
            val item = (adapter as RecyclerListAdapter<*, *>).itemAt(holder.bindingAdapterPosition)
            if (item != null) {
                action(item)
            }
        }
    }
}
