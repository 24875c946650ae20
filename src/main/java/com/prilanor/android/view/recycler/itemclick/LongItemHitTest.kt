/*
 * Hit test for long presses: it finds the view holder behind a view and checks the event against
 * the sub-view that target chooses, returning null when no holder is found.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class LongItemHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val target: (RecyclerView.ViewHolder) -> View?,
) : (View, MotionEvent) -> View? {
    
    override fun invoke(view: View, event: MotionEvent): View? {
        return view.findViewHolder(adapter)?.let {
            val hit = if (it.itemViewType != delegate.typeId) null else it
            // For a holder of another view type, target is never called and null goes to
            // hitTestView.
            val v = hit?.let(target)
            it.hitTestView(v, event)
        }
    }
}
