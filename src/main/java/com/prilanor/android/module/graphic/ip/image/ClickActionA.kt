/*
 * Turns a tap on a list row into an edit or select call on IPImageListFragment, acting only for
 * rows whose view type matches the given delegate. The tapped view leads to its holder, the
 * holder's bound position leads to the list item, and the selection state at that holder picks the
 * fragment method.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.itemselect.SelectionUtilsKt
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.RecyclerViewKt

/**
 * Tapping a row of the delegate's type opens the item for editing if it is selected at that
 * holder, otherwise selects it.
 */
class ClickActionA(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val imageDelegate: IPImageDelegate,
    private val fragment: IPImageListFragment,
) : (View) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        // Any null step ends the tap with no call, whether the view is outside this adapter or the
        // position has no item.
        RecyclerViewKt.findViewHolder(view, adapter)
            ?.let { holder -> holder.bindingAdapterPosition
                .let { adapter as RecyclerListAdapter<*, *>
                    RecyclerListHelper.getItem(adapter, it)
                }
                ?.let { item ->
                    holder.takeIf { it.itemViewType == delegate.typeId }
                        ?.let {
                            // Both casts throw ClassCastException if the matched type holds
                            // anything but IPConfig items in ItemViewHolder holders.
                            item as IPConfig
                            it as ItemViewHolder
                            if (SelectionUtilsKt.isItemSelectedAt(imageDelegate.selection, it)) {
                                fragment.editIPImage(item)
                            } else {
                                fragment.selectIPImage(item)
                            }
                        }
                }
            }
    }
}
