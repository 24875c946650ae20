/*
 * Picks the child view that should receive a touch on a list row, proposing the delete text view
 * for rows of the delegate's view type and nothing for other rows.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder
import touch.hitTestView

class VideoList21Touch(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
): Function2<View, MotionEvent, View?> {
    override fun invoke(view: View, event: MotionEvent): View? {
        var target: View? = null
        val holder = view.findViewHolder(adapter)
        if (holder != null) {
            // Only a holder whose itemViewType matches the delegate's typeId yields a candidate.
            val dHolder = holder.takeIf { it.itemViewType == delegate.typeId }
            dHolder?.let {
                it as FailedViewHolder
                target = it.binding.tvDelete
            }
            // hitTestView on the holder gives the final view from the candidate and event, and
            // with no holder null is returned.
            target = holder.hitTestView(target, event)
        }
        return target
    }
}
