/*
 * Finds the view a touch lands on for the deferred cancel binding, offering the cancel label of
 * matching rows as the target.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import app.video.list.LoadingViewHolder

internal class CancelBindDeferredHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
) : (View, MotionEvent) -> View? {

    override fun invoke(rootView: View, event: MotionEvent): View? {
        val holder = rootView.findViewHolder(adapter) ?: return null
        // Non-matching rows get a null target, and the LoadingViewHolder cast runs only after the
        // type matches.
        val target = if (holder.itemViewType == delegate.typeId) (holder as LoadingViewHolder).binding.tvCancel else null
        return holder.hitTestView(target, event)
    }
}
