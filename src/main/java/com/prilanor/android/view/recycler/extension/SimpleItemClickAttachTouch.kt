/*
 * Touch handler that finds the touched view's holder and calls longClick with the holder's root
 * itemView and the event, returning null when there is no holder.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

private class SimpleItemClickAttachTouch(private val adapter: RecyclerView.Adapter<*>) : (View, MotionEvent) -> View? {

    override fun invoke(v: View, event: MotionEvent): View? {
        val holder = v.findHolder(adapter) ?: return null
        return holder.longClick(holder.itemView, event)
    }
}
