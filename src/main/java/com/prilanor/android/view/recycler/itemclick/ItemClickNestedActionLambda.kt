/*
 * Runs the click action for rows bound through ItemClickNestedAttachLambda: it finds the row's
 * holder, reads its item at the binding position, and calls the action only for the delegate's
 * view type.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class ItemClickNestedActionLambda<T : Any, VH : RecyclerView.ViewHolder>(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<T, VH>,
    private val action: (VH, T) -> Unit
) : Function1<View, Unit> {
    override operator fun invoke(
        itemView: View
    ) {
        // A missing holder, a missing item or a holder of another view type each ends the call
        // without running the action.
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
