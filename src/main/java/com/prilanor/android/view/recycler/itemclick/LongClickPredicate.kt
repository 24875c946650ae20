/*
 * Reports whether a long press on a view was handled. The view is mapped to its holder in the
 * adapter, and the item at the holder's position is fetched. The action then runs only for holders
 * of the delegate's type.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class LongClickPredicate(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val action: (Any) -> Boolean
) : (View) -> Boolean {
    override fun invoke(target: View): Boolean {
        // A missing holder, a missing item or a type mismatch leaves null, which is not equal to
        // true, so the result is false.
        return target.findViewHolder(adapter)?.let { holder ->
            (adapter as RecyclerListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let { item ->
                holder.takeIf { it.itemViewType == delegate.typeId }?.let {
                    action(item)
                }
            }
        } == true
    }
}
