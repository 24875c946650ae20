package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder
import touch.hitTestView

/** Resolves the holder of the touched view and checks the event against its target view. */
class ItemClickTargetHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val target: (holder: RecyclerView.ViewHolder) -> View?
) : (View, MotionEvent) -> View? {

    /**
     * Returns null when the view belongs to no holder of this adapter or the event misses the
     * target.
     */
    override fun invoke(view: View, event: MotionEvent): View? {
        return view.findViewHolder<RecyclerView.ViewHolder>(adapter)?.let {
            // Target may return null per holder.
            it.hitTestView(target.invoke(it), event)
        }
    }
}
