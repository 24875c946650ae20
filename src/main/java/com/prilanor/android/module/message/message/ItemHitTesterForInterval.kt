/*
 * Same hit test as ItemHitTester, used by ItemClickBindingInstaller. It returns null when the view
 * has no holder in this adapter, or else tests the event against the whole row.
 */
package com.prilanor.android.module.message.message

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder
import touch.hitTestView

class ItemHitTesterForInterval(private val adapter: RecyclerView.Adapter<*>) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        val vh = view.findViewHolder(adapter) ?: return null
        return vh.hitTestView(vh.itemView, event)
    }
}
