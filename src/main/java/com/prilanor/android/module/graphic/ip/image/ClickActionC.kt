/*
 * Handles a tap on a row by finding the holder for the tapped view in the adapter and reading the
 * item at the holder's binding position through RecyclerListHelper. For rows of the delegate's
 * view type only, it asks the fragment to edit or select that IPConfig. The selection is read from
 * imageDelegate at tap time, so the same row can edit on one tap and select on another.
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
 * Tapping a selected row opens the editor, any other row of the delegate's type selects the item.
 */
class ClickActionC(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val imageDelegate: IPImageDelegate,
    private val fragment: IPImageListFragment
) : (View) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        RecyclerViewKt.findViewHolder(view, adapter)
            ?.let { holder -> holder.bindingAdapterPosition
                .let { adapter as RecyclerListAdapter
                    RecyclerListHelper.getItem(adapter, it)
                }
                ?.let { item ->
                    holder.takeIf { it.itemViewType == delegate.typeId }
                        ?.let {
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
