package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

/**
 * Finds the holder of the given view and returns the view of its item hit by the event. Given a
 * delegate, only holders whose view type equals the delegate's offer their item view; other
 * holders get null.
 * */
internal class LongClickHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>? = null
) : (View, MotionEvent) -> View? {
    /**
     * Returns null when the view belongs to no holder of this adapter, so no item view is reported
     * as hit.
     */
    override fun invoke(recycler: View, event: MotionEvent): View? {
        return recycler.findViewHolder(adapter)?.let { vh ->
            // Only holders of the delegate's own view type offer their item view
            vh.hitTestView(vh.takeIf { delegate == null || it.itemViewType == delegate.typeId }?.itemView, event)
        }
    }
}
