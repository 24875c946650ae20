/*
 * Turns a click on a row into a call to IPFigureListFragment.handleItemClick. It finds the holder
 * for this adapter, reads the item at its binding position, and checks the holder's view type
 * against the delegate. A null holder, null item or a different type ends the click with no
 * effect.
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

class ItemClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
    private val imageDelegate: IPImageDelegate
 ) : (View) -> Unit {
    override fun invoke(raw: View) {
        val holder = raw.findViewHolder(adapter)
        if (holder != null) {
            val position: Int = holder.bindingAdapterPosition
            // This requires a RecyclerListAdapter, or the cast throws ClassCastException. The
            // position is NO_POSITION (-1) for an unbound holder, and a null item returns here.
            val item: Any? = (adapter as RecyclerListAdapter).getItemOrNull(position)
            if (item != null) {
                run holderCheck@{
                    // For example, itemViewType 4 against typeId 1 gives null, so handleItemClick
                    // is skipped. An equal type passes the holder on as this.
                    if (holder.itemViewType != itemDelegate.typeId) {
                        return@holderCheck null
                    } else holder
                }?.run {
                    // These casts throw ClassCastException for a holder that is not an
                    // ItemViewHolder or an item that is not an IPConfig.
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
