/*
 * Serves as the hit test that ItemClickBindingOne gives to ItemClickBinder. It maps the touched
 * view to its view holder and passes hitTestView the holder's itemView, or null when the row type
 * is not delegate.typeId.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class ItemHitTestOne(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
) : (View, MotionEvent) -> View? {

    override fun invoke(rvVideo: View, event: MotionEvent): View? {
        // A view with no holder returns null without calling hitTestView.
        return rvVideo.findViewHolder(adapter)?.let { vh ->
            val itemView = vh.itemView.takeIf { vh.itemViewType == delegate.typeId }
            vh.hitTestView(itemView, event)
        }
    }
}
