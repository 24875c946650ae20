/*
 * Touch hit test for loading rows: finds the touched view's holder and, when its view type matches
 * the delegate's, checks the event against tvCancel.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.video.list.LoadingViewHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class GraphicVideoListFragment9_1(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
) : (View, MotionEvent) -> View? {

    override fun invoke(view: View, event: MotionEvent): View? {
        // Returns null if no holder is found; rows of other types give hitTestView a null target,
        // and the cast requires matching rows to be LoadingViewHolder.
        return view.findViewHolder(adapter)?.let { viewHolder ->
            val cancelView = viewHolder
                .takeIf { it.itemViewType == delegate.typeId }
                ?.let { (it as LoadingViewHolder).binding.tvCancel }
            viewHolder.hitTestView(cancelView, event)
        }
    }
}
