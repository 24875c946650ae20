/*
 * Serves as the hit function for click binding: it maps a touched view to this adapter's view
 * holder and passes that holder, the event and the item view to hitTestView.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class FigureHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate<*>
) : (View, MotionEvent) -> View? {
    override fun invoke(touch: View, e: MotionEvent): View? {
        // A touch with no holder of this adapter is never a hit.
        val holder = touch.findViewHolder(adapter) ?: return null
        // Only items of this delegate's type offer their item view as a hit target.
        val itemView = holder.takeIf { it.itemViewType == itemDelegate.typeId }?.itemView
        return holder.hitTestView(itemView, e)
    }
}
