/*
 * Typed long-click hit test. For the touched view's holder it hands ClickHelper.dispatch the
 * itemView when itemViewType equals binder.viewType, or null otherwise; a missing holder gives
 * null.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleLongItemClickBoundHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val binder: ItemTypeBinder,
) : (View, MotionEvent) -> View? {
    override fun invoke(v: View, event: MotionEvent): View? {
        return ClickHelper.holderOf(v, adapter)?.let {
            ClickHelper.dispatch(it, it.takeIf { _ -> it.itemViewType == binder.viewType }?.itemView, event)
        }
    }
}
