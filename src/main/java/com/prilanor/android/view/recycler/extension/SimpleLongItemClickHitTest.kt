/*
 * Untyped long-click hit test. It resolves the touched view's holder and dispatches the event with
 * its itemView, so every row type qualifies; a missing holder yields null.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SimpleLongItemClickHitTest(
    private val adapter: RecyclerView.Adapter<*>,
) : (View, MotionEvent) -> View? {
    override fun invoke(v: View, event: MotionEvent): View? {
        return ClickHelper.holderOf(v, adapter)?.let {
            ClickHelper.dispatch(it, it.itemView, event)
        }
    }
}
