/*
 * Handles a click on a row by resolving its view holder and bound item. It then forwards them,
 * with fragment and image delegate, to IPFigureListFragment.handleItemClick, but only when the
 * holder's view type equals the delegate's typeId. A missing holder, missing item or other type
 * does nothing.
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

class AttachedItemClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
    private val imageDelegate: IPImageDelegate
 ) : (View) -> Unit {
    override fun invoke(raw: View) {
        val holder = raw.findViewHolder(adapter)
        if (holder != null) {
            val position: Int = holder.bindingAdapterPosition
            // The cast throws ClassCastException if the adapter is not a RecyclerListAdapter. An
            // unbound holder reports position NO_POSITION (-1); a null item from getItemOrNull
            // ends the click.
            val item: Any? = (adapter as RecyclerListAdapter).getItemOrNull(position)
            if (item != null) {
                run holderCheck@{
                    // The item is looked up before this type test, so rows of other types still
                    // cost one lookup. A mismatch yields null and skips the call.
                    if (holder.itemViewType != itemDelegate.typeId) {
                        return@holderCheck null
                    } else holder
                }?.run {
                    // The holder must be an ItemViewHolder and the item an IPConfig, or these
                    // casts throw.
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
