/*
 * Chooses the long-press target view. It finds the touched row's holder and passes its item view
 * to hitTestView only when the row has the delegate's view type, or null when it does not. It
 * returns null when no holder of this adapter is found.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.findViewHolder
import com.prilanor.android.view.recycler.touch.hitTestView

internal class LongClickHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
) : (View, MotionEvent) -> View? {
    override operator fun invoke(parent: View, event: MotionEvent): View? {
        val holder = parent.findViewHolder(adapter) ?: return null
        val childHolder = holder.takeIf { it.itemViewType == delegate.typeId }
        return holder.hitTestView(childHolder?.itemView, event)
    }
}
