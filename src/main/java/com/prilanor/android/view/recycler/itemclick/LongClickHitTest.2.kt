package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

/**
 * Hit test for item clicks: gives the view to test only for holders whose view type equals the
 * delegate's; other holders get null.
 */
class LongClickHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>
) : (View, MotionEvent) -> View? {
    override fun invoke(target: View, event: MotionEvent): View? {
        // Null when the target lies outside any holder of this adapter.
        return target.findViewHolder(adapter)?.let { holder ->
            // Only holders of the delegate's own view type offer their item view
            holder.hitTestView(holder.takeIf { it.itemViewType == delegate.viewType }?.itemView, event)
        }
    }
}
