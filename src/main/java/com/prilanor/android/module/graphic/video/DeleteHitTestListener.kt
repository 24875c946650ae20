/*
 * Picks the view that a touch on a list row should be routed to. For holders of the delegate's
 * view type, the row's delete text view is the starting candidate. hitTestView on the holder then
 * chooses the final view from that candidate and the event. Returns null when the touched view has
 * no holder in the adapter.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.video.list.FailedViewHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class DeleteHitTestListener constructor(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate
) : (View, MotionEvent) -> View? {

    override fun invoke(clicked: View, event: MotionEvent): View? {
        val holder = clicked.findViewHolder(adapter)
        var startView: View? = null
        if (holder != null) {
            if (holder.itemViewType == delegate.typeId) {
                startView = (holder as FailedViewHolder).failedViewBinding.tvDelete
            }
            // This runs for every found holder. For rows of other view types the candidate passed
            // in is null.
            startView = holder.hitTestView(startView, event)
        }
        return startView
    }
}
