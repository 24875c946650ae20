/*
 * Builds the touch-target lookup that initAdapter5 binds: for a row of the delegate's type it
 * offers the row's tvDelete view to hitTestView and returns that result, or null when the view
 * maps to no holder.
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

internal fun getItem5Touch(
    adapter: RecyclerListAdapter<*, *>,
    delegate: ItemViewDelegate<*, *>
): (View, MotionEvent) -> View? = { view, event ->
    val holder = findViewHolder(view, adapter)
    var target: View? = null
    if (holder != null) {
        if (holder.itemViewType == delegate.typeId) {
            // These casts assume such rows use ItemViewHolder with an ItemLiveVideoFailedBinding.
            target = ((holder as ItemViewHolder<*>).binding as ItemLiveVideoFailedBinding).tvDelete
        }
        // Rows of other types still reach hitTestView, but with a null target.
        target = hitTestView(holder, target, event)
    }
    target
}
