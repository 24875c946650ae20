/*
 * Handles a click on a row. It resolves the view holder for this adapter and the item at its
 * binding position. If the holder's view type equals the delegate's typeId, it hands fragment,
 * image delegate, holder and item to IPFigureListFragment.handleItemClick. A null holder, null
 * item or other type ends the click quietly.
 */
package com.prilanor.android.module.graphic.ip.image

import app.adapter.ItemViewHolder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class ListItemClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
    private val imageDelegate: IPImageDelegate
 ) : (View) -> Unit {
    override fun invoke(raw: View) {
        val holder = raw.findViewHolder(adapter)
        if (holder != null) {
            val position: Int = holder.bindingAdapterPosition
            // The cast throws ClassCastException for any adapter that is not a
            // RecyclerListAdapter. An unbound holder gives NO_POSITION (-1), and a null item stops
            // here.
            val item: Any? = (adapter as RecyclerListAdapter<*, *>).getItemOrNull(position)
            if (item != null) {
                run holderCheck@{
                    // A mismatch, e.g. type 3 against typeId 7, yields null and skips the call.
                    if (holder.itemViewType != itemDelegate.typeId) {
                        return@holderCheck null
                    } else holder
                }?.run {
                    // These casts throw if the holder is not an ItemViewHolder or the item is not
                    // an IPConfig.
                    IPFigureListFragment.handleItemClick(
                        fragment,
                        imageDelegate,
                        this as ItemViewHolder,
                        item as IPConfig
                    )
                }
            }
        }
    }
}
