/*
 * Finds the view a touch lands on for the immediate cancel binding, using the cancel label of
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

internal class CancelBindHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
) : (View, MotionEvent) -> View? {

    override fun invoke(rootView: View, event: MotionEvent): View? {
        val holder = rootView.findViewHolder(adapter) ?: return null
        // Other view types pass a null target; the LoadingViewHolder cast is reached only on a
        // type match.
        val target = if (holder.itemViewType == delegate.typeId) (holder as LoadingViewHolder).binding.tvCancel else null
        return holder.hitTestView(target, event)
    }
}
