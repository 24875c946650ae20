/*
 * Untyped long-click hit test for attach-time binding. It passes every resolved holder's itemView
 * to ClickHelper.dispatch and returns null when no holder is found.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SimpleLongItemClickAttachHitTest(
    private val adapter: RecyclerView.Adapter<*>,
) : (View, MotionEvent) -> View? {
    override fun invoke(v: View, event: MotionEvent): View? {
        return ClickHelper.holderOf(v, adapter)?.let {
            ClickHelper.dispatch(it, it.itemView, event)
        }
    }
}
