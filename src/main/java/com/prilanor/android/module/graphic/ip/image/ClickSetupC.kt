/*
 * On invoke, attaches an ItemClickBinder to the given RecyclerView, binds two inline handlers with
 * intervalMs, and stores the result in wrapper.listener. The first handler maps a touched view to
 * its holder and hit-tests against the MotionEvent, offering the holder's itemView only for rows
 * of touchDelegate's type. The second resolves the tapped holder's item by binding position. For
 * rows of clickDelegate's type, it calls editIPImage when the row is selected in
 * imageDelegate.selection and selectIPImage otherwise.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.itemselect.SelectionUtilsKt
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.RecyclerViewKt

class ClickSetupC(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val imageDelegate: IPImageDelegate,
    private val fragment: IPImageListFragment,
): (RecyclerView) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(recyclerView: RecyclerView) {
        // Views outside this adapter, and positions that give no item, produce no hit view and no
        // fragment call.
        val listenerDelegate = ItemClickBinder.attach(recyclerView)
            .bind(
                intervalMs,
                { view, e ->
                    RecyclerViewKt.findViewHolder(view, adapter)
                        ?.let { holder ->
                            RecyclerViewKt.hitTestView(holder, holder.takeIf { it.itemViewType == touchDelegate.typeId }?.itemView, e)
                        }
                },
                { view ->
                    RecyclerViewKt.findViewHolder(view, adapter)
                        ?.let { holder -> holder.bindingAdapterPosition
                            .let { RecyclerListHelper.getItem(adapter, it) }
                            ?.let { item ->
                                holder.takeIf { it.itemViewType == clickDelegate.typeId }
                                    ?.let {
                                        // These casts assume every clickDelegate row holds an
                                        // IPConfig in an ItemViewHolder, and anything else throws
                                        // ClassCastException.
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
                },
            )
        wrapper.listener = listenerDelegate
    }
}
