/*
 * Hit test for the list: it maps a touched view to its holder and lets hitTestView check the event
 * against that holder's item view.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class ItemHitTester(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
) : (View, MotionEvent) -> View? {
    override fun invoke(hitView: View, event: MotionEvent): View? {
        val vh = hitView.findViewHolder(adapter) ?: return null
        // Holders of any other view type pass null as the view.
        return vh.hitTestView(vh.takeIf { it.itemViewType == delegate.typeId }?.itemView, event = event)
    }
}
