/*
 * Builds the touch-target lookup used by initAdapter6__2: rows of the delegate's type offer their
 * tvDelete view to hitTestView, whose result is returned. The lookup returns null when the view
 * belongs to no holder.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.MotionEvent
import android.view.View
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoFailedBinding
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.adapter.ItemViewHolder
import touch.findViewHolder
import touch.hitTestView

internal fun getItem63Touch(
    adapter: RecyclerListAdapter<*, *>,
    delegate: ItemViewDelegate<*, *>
): (View, MotionEvent) -> View? = { view, event ->
    val holder = findViewHolder(view, adapter)
    var target: View? = null
    if (holder != null) {
        if (holder.itemViewType == delegate.typeId) {
            // These casts assume rows of this type use ItemViewHolder with an
            // ItemLiveVideoFailedBinding.
            target = ((holder as ItemViewHolder<*>).binding as ItemLiveVideoFailedBinding).tvDelete
        }
        // Rows of other types reach hitTestView with a null target.
        target = hitTestView(holder, target, event)
    }
    target
}
