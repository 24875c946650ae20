package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

/**
 * Hit-tests the touched item, using its item view only when it has the delegate's view type.
 */
class IPImageListFragment631(
    val adapter: RecyclerView.Adapter<*>,
    val itemDelegate: ItemViewDelegate
) : Function2<View, MotionEvent, View?> {
    /**
     * Touches outside this adapter give null; only matching view types supply a root view.
     */
    override fun invoke(view: View, event: MotionEvent): View? {
        return when (val holder = view.findViewHolder(adapter)) {
            null -> null
            else -> holder.hitTestView(
                root = holder.takeIf { it.itemViewType == itemDelegate.typeId }?.itemView,
                value = event
            )
        }
    }
}
