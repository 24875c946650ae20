/*
 * Hit test for clicks bound to an already attached RecyclerView. It finds the touched view's
 * holder and hands ClickHelper.dispatch its itemView when the view type matches binder, or null
 * otherwise.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleItemClickHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val binder: ItemTypeBinder,
) : (View, MotionEvent) -> View? {
    override fun invoke(v: View, event: MotionEvent): View? {
        return ClickHelper.holderOf(v, adapter)?.let {
            ClickHelper.dispatch(it, it.itemView.takeIf { _ -> it.itemViewType == binder.viewType }, event)
        }
    }
}
