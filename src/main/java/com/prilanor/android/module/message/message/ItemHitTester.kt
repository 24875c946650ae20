/*
 * Touch hit test that maps a view to its view holder in this adapter and checks the event against
 * the whole row view; returns null when no holder is found.
 */
package com.prilanor.android.module.message.message

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder
import touch.hitTestView

class ItemHitTester(private val adapter: RecyclerView.Adapter<*>) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        val vh = view.findViewHolder(adapter) ?: return null
        return vh.hitTestView(vh.itemView, event)
    }
}
