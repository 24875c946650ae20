package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder
import touch.hitTestView

/**
 * Finds the holder of the given view and returns the view of its item hit by the event.
 * */
internal class ClickHitTest(
    private val adapter: RecyclerView.Adapter<*>
) : (View, MotionEvent) -> View? {
    /**
     * Returns null when the view belongs to no holder of this adapter, so no item view is reported
     * as hit.
     */
    override fun invoke(recycler: View, event: MotionEvent): View? {
        return recycler.findViewHolder(adapter)?.let { vh ->
            vh.hitTestView(vh.itemView, event)
        }
    }
}
