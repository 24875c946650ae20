/*
 * Answers a touch hit test. It finds the adapter's view holder owning the touched view and passes
 * it to hitTestView along with the event.
 */
package com.prilanor.android.module.graphic.effect.face

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class FaceRecordHitTest6(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemViewDelegate: ItemViewDelegate<*>,
) : (View, MotionEvent) -> View? {
    override fun invoke(target: View, event: MotionEvent): View? {
        // A target with no matching holder produces null without calling hitTestView.
        return findViewHolder(target, adapter)?.let { viewHolder ->
            // 类型不匹配时以 null 作为条目视图
            hitTestView(
                viewHolder,
                viewHolder.takeIf { it.itemViewType == itemViewDelegate.typeId }?.itemView,
                event
            )
        }
    }
}
