/*
 * Runs a row's click action: it finds the row's view holder in the adapter, reads the item at the
 * holder's binding position, and acts only when the holder's view type matches the delegate.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class ItemClickActionLambda<T : Any, VH : RecyclerView.ViewHolder>(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<T, VH>,
    private val action: (VH, T) -> Unit
) : Function1<View, Unit> {
    override operator fun invoke(itemView: View) {
        // A null at any step ends the call silently, so rows of other view types, or rows with no
        // item at that position, are ignored.
        itemView
            .findViewHolder(adapter)
            ?.let { holder ->
                (adapter as RecyclerListAdapter<out T, *>).getItemOrNull<T>(holder.bindingAdapterPosition)
                    ?.let { data ->
                        holder.takeIf { it.itemViewType == delegate.typeId }
                            ?.let { action(it as VH, data) }
                    }
            }
    }
}
