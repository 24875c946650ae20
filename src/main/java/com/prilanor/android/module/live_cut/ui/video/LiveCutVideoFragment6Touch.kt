/*
 * Builds the touch-target lookup that initAdapter6 binds immediately when attached: rows of the
 * delegate's type offer their tvDelete view to hitTestView, and its result is returned. The lookup
 * returns null when the view has no holder.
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

internal fun getItem6Touch(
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
        // Rows of any other type reach hitTestView with a null target.
        target = hitTestView(holder, target, event)
    }
    target
}
