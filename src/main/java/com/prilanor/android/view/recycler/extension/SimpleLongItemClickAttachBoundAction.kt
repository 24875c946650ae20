/*
 * Long-click action bound to one view type. It looks up the item at the clicked holder's
 * bindingAdapterPosition and returns block's result only when the holder's type equals
 * binder.viewType.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleLongItemClickAttachBoundAction(
  private val adapter: RecyclerView.Adapter<*>,
  private val binder: ItemTypeBinder,
  private val block: (item: Any) -> Boolean,
) : (View) -> Boolean {
  override fun invoke(v: View): Boolean {
    // A missing holder, a missing item or another view type each give false.
    return ClickHelper.holderOf(v, adapter)?.let { holder ->
      (adapter as BaseListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let { item ->
        holder.takeIf { _ -> holder.itemViewType == binder.viewType }?.let {
          block.invoke(item)
        }
      }
    } ?: false
  }
}
