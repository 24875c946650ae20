/*
 * Touch handler that maps the touched view to its holder and passes target's chosen view, with the
 * event, to longClick; with no holder it returns null.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

private class DoOnLongItemClickTouch(private val adapter: RecyclerView.Adapter<*>,
                                     private val target: (RecyclerView.ViewHolder) -> View) : (View, MotionEvent) -> View? {

    override fun invoke(v: View, event: MotionEvent): View? {
        val holder = v.findHolder(adapter) ?: return null
        // No view-type filter applies, so every holder gets a target.
        return holder.longClick(target(holder), event)
    }
}
