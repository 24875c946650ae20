/*
 * Turns a click on a list row into a delete request. It looks up the row's view holder in the
 * adapter and reads the bound item at the holder's binding-adapter position. When the holder's
 * view type matches the delegate's type id, it passes the item, as an MVideo, to the fragment's
 * delete dispatch.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.video.list.FailedViewHolder
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class DeleteClickListener constructor(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate,
    private val fragment: GraphicVideoListFragment
) : (View) -> Unit {

    override fun invoke(clicked: View) {
        val holder = clicked.findViewHolder(adapter)
        if (holder != null) {
            // The adapter is cast to RecyclerListAdapter so its item can be read, and this throws
            // ClassCastException for any other adapter type.
            val typeData = RecyclerListHelper.getItem(
                adapter = adapter as RecyclerListAdapter<*, *>,
                position = holder.bindingAdapterPosition
            )
            // The type-id check comes before the casts, so only rows of the delegate's type reach
            // them. A null item from getItem skips the dispatch.
            if (typeData != null && holder.itemViewType == delegate.typeId) {
                (typeData as MVideo)
                (holder as FailedViewHolder)
                GraphicVideoListFragment.dispatchDeleteVideo(fragment, typeData)
            }
        }
    }
}
