/*
 * Hit test used when clicks are bound on attach. For a touched view it finds the holder and hands
 * ClickHelper.dispatch the row's itemView only if the view type matches, or null if it does not.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleItemClickAttachHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val binder: ItemTypeBinder,
) : (View, MotionEvent) -> View? {
    override fun invoke(v: View, event: MotionEvent): View? {
        // Returns null when no holder is found.
        return ClickHelper.holderOf(v, adapter)?.let {
            ClickHelper.dispatch(it, it.itemView.takeIf { _ -> it.itemViewType == binder.viewType }, event)
        }
    }
}
