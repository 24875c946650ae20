/*
 * Hit test for the click binder: it resolves the touched view's ViewHolder in adapter and gives
 * hitTestView that holder's itemView only when its type matches the delegate's typeId.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class HitTestLambda(
    private val adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate,
) : (android.view.View, android.view.MotionEvent) -> android.view.View? {

    override fun invoke(view: android.view.View, event: android.view.MotionEvent): android.view.View? {
        // When no holder is found, the method returns null without calling hitTestView.
        val holder = findViewHolder(
            view, adapter
        ) ?: return null
        // 只有当前类型的项才提供可点击的 itemView
        val itemView = holder.takeIf { vh -> vh.itemViewType == itemDelegate.typeId }?.itemView
        // For a holder of another type, itemView is null here.
        return hitTestView(holder, itemView, event)
    }
}
