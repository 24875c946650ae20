package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import app.video.list.FailedViewHolder

internal class AppealHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
) : (View, MotionEvent) -> View? {

    /**
     * Maps a touch to the appeal button of a failed row, so only that button reacts.
     */
    override fun invoke(rootView: View, event: MotionEvent): View? {
        val holder = rootView.findViewHolder(adapter) ?: return null
        // The cast to FailedViewHolder relies on the view type matching the delegate.
        // Target is null for other view types; the hit test still runs on the holder.
        val target = if (holder.itemViewType == delegate.typeId) (holder as FailedViewHolder).binding.tvAppeal else null
        return holder.hitTestView(target, event)
    }
}
