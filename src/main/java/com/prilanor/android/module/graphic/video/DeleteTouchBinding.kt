/*
 * Installs delete handling on a RecyclerView by building a single ItemClickBinder binding with
 * intervalMs. The binding joins a hit test and a click handler, using the same steps as
 * DeleteHitTestListener and DeleteClickListener. touchDelegate decides which rows offer tvDelete
 * as the touch target, and clickDelegate decides which rows send a delete to the fragment. The
 * finished binding is stored in wrapper.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.video.list.FailedViewHolder
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class DeleteTouchBinding constructor(
    private val adapter: RecyclerListAdapter<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // The binding is made for the RecyclerView passed to invoke. Item lookups go through the
        // adapter held by this object.
        val binder = ItemClickBinder.from(view).bind(
            intervalMs,
            hitTestListener = { clicked, event ->
                val holder = clicked.findViewHolder(adapter)
                var startView: View? = null
                if (holder != null) {
                    // Only the hit target depends on touchDelegate. The dispatch below checks
                    // clickDelegate on its own, so the two checks are independent of each other.
                    if (holder.itemViewType == touchDelegate.typeId) {
                        startView = (holder as FailedViewHolder).failedViewBinding.tvDelete
                    }
                    startView = holder.hitTestView(startView, event)
                }
                startView
            },
            doClick = { clicked ->
                val holder = clicked.findViewHolder(adapter)
                if (holder != null) {
                    val typeData = RecyclerListHelper.getItem(
                        adapter = adapter,
                        position = holder.bindingAdapterPosition
                    )
                    // The item must be non-null and the holder must be of clickDelegate's type
                    // before it is cast to MVideo and FailedViewHolder and passed to the
                    // fragment's delete dispatch.
                    if (typeData != null && holder.itemViewType == clickDelegate.typeId) {
                        (typeData as MVideo)
                        (holder as FailedViewHolder)
                        GraphicVideoListFragment.dispatchDeleteVideo(fragment, typeData)
                    }
                }
            }
        )
        // Each invoke overwrites wrapper.listener. Only the binding created by the latest call is
        // kept there.
        wrapper.listener = binder
    }
}
