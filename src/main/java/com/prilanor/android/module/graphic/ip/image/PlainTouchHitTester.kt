/*
 * Resolves the target view of a touch on a row. A holder whose view type equals the delegate's
 * offers its itemView as the candidate, any other holder offers null. hitTestView takes the
 * candidate and the event, and its result is returned.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class PlainTouchHitTester(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate<*, *>
 ) : (View, MotionEvent) -> View? {

    override fun invoke(v: View, e: MotionEvent): View? {
        val holder = v.findViewHolder(adapter)
        var result: View? = null
        if (holder != null) {
            run holderCheck@{
                if (holder.itemViewType != itemDelegate.typeId) {
                    return@holderCheck null
                } else holder
            }?.run {
                result = itemView
            }
            // This is reached for every found holder. A view with no holder for this adapter
            // yields null without it.
            result = holder.hitTestView(result, e)
        }
        return result
    }
}
