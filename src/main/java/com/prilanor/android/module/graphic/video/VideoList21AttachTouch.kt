/*
 * Chooses the child view that should receive a touch on a row, proposing the delete text view when
 * the row has the delegate's view type.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder
import touch.hitTestView

class VideoList21AttachTouch(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
): Function2<View, MotionEvent, View?> {
    override fun invoke(view: View, event: MotionEvent): View? {
        var target: View? = null
        val holder = view.findViewHolder(adapter)
        if (holder != null) {
            // Holders of other view types give no candidate, so target stays null for them.
            val dHolder = holder.takeIf { it.itemViewType == delegate.typeId }
            dHolder?.let {
                it as FailedViewHolder
                target = it.binding.tvDelete
            }
            // hitTestView on the holder settles the returned view from the candidate and the
            // event, and without a holder the result is null.
            target = holder.hitTestView(target, event)
        }
        return target
    }
}
