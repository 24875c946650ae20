/*
 * Maps a touched view and its MotionEvent to a target view for items of delegate.typeId in
 * adapter. It has the same (View, MotionEvent) -> View? shape as the hit lambdas passed to
 * ItemClickBinder's bind.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import touch.findViewHolder
import touch.hitTestView

/**
 * Resolves the touched view of an item of the delegate's view type.
 */
class HitTest16(
    val adapter: RecyclerView.Adapter<*>,
    val delegate: ItemViewDelegate<*, *>
) : Lambda<View?>(2), Function2<View, MotionEvent, View?> {

    override fun invoke(view: View, event: MotionEvent): View? {
        val holder = findViewHolder(view, adapter)
        // Returned unchanged as null when no holder is found.
        var itemView: View? = null
        if (holder != null) {
            val matched = if (holder.itemViewType == delegate.typeId) holder else null
            if (matched != null) {
                itemView = matched.itemView
            }
            // Runs for any found holder; with another view type, for example 2 against typeId 4,
            // the candidate passed is null.
            itemView = hitTestView(holder, itemView, event)
        }
        return itemView
    }
}
