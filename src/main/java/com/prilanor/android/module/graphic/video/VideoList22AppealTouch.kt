/*
 * Picks the child view that should receive a touch on a list row, offering the appeal text view
 * rather than the delete text view for rows of the delegate's view type.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder
import touch.hitTestView

class VideoList22AppealTouch(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
): Function2<View, MotionEvent, View?> {
    override fun invoke(view: View, event: MotionEvent): View? {
        var target: View? = null
        val holder = view.findViewHolder(adapter)
        if (holder != null) {
            // Rows of any other view type leave target null, so no appeal view is offered for
            // them.
            val dHolder = holder.takeIf { it.itemViewType == delegate.typeId }
            dHolder?.let {
                it as FailedViewHolder
                target = it.binding.tvAppeal
            }
            // hitTestView on the holder makes the final choice from the candidate and the event,
            // and if no holder is found the method returns null.
            target = holder.hitTestView(target, event)
        }
        return target
    }
}
