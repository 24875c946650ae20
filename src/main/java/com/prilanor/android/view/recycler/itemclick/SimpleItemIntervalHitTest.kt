/*
 * Looks up the view holder behind a view and hit-tests the event against the full itemView of a
 * matching row, returning null if no holder is found.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class SimpleItemIntervalHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
) : (View, MotionEvent) -> View? {
    
    override fun invoke(view: View, event: MotionEvent): View? {
        return view.findViewHolder(adapter)?.let {
            val hit = if (it.itemViewType != delegate.typeId) null else it
            // Holders of another view type give null here, and that null is what hitTestView
            // receives.
            val v = hit?.itemView
            it.hitTestView(v, event)
        }
    }
}
