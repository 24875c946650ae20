/*
 * Typed long-click hit test for attach-time binding. It resolves the holder of the touched view
 * and calls ClickHelper.dispatch with its itemView when its view type equals binder.viewType, or
 * with null otherwise.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleLongItemClickAttachBoundHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val binder: ItemTypeBinder,
) : (View, MotionEvent) -> View? {
    override fun invoke(v: View, event: MotionEvent): View? {
        return ClickHelper.holderOf(v, adapter)?.let {
            ClickHelper.dispatch(it, it.takeIf { _ -> it.itemViewType == binder.viewType }?.itemView, event)
        }
    }
}
