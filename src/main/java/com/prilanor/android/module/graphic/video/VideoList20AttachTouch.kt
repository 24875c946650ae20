/*
 * Touch handler that picks which child of a touched row should take the touch. For rows of the
 * delegate's view type it offers the delete text view as the candidate.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder
import touch.hitTestView

class VideoList20AttachTouch(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
) : Function2<View, MotionEvent, View?> {
    override fun invoke(itemView: View, event: MotionEvent): View? {
        var result: View? = null
        val viewHolder = itemView.findViewHolder(adapter)
        if (viewHolder != null) {
            // For rows of other view types the candidate stays null.
            val holder = viewHolder.takeIf {
                it.itemViewType == delegate.typeId
            }
            holder?.let {
                it as FailedViewHolder
                result = it.binding.tvDelete
            }
            // hitTestView on the holder decides the final target from the candidate and the event,
            // and with no holder the method returns null.
            result = viewHolder.hitTestView(result, event)
        }
        return result
    }
}
