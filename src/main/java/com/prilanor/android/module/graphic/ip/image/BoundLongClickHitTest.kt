/*
 * Picks the view that a long-press touch targets. It finds the row's view holder and gives
 * hitTestView the row's item view when the row has the delegate's view type, and null otherwise. A
 * touch outside any holder of this adapter yields null.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.findViewHolder
import com.prilanor.android.view.recycler.touch.hitTestView

internal class BoundLongClickHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
) : (View, MotionEvent) -> View? {
    override operator fun invoke(parent: View, event: MotionEvent): View? {
        val holder = parent.findViewHolder(adapter) ?: return null
        val childHolder = holder.takeIf { it.itemViewType == delegate.typeId }
        return holder.hitTestView(childHolder?.itemView, event)
    }
}
