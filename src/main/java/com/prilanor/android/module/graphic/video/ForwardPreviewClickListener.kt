/*
 * Turns a click on a list row into a forward-preview request. It resolves the row's holder and its
 * bound item at the binding-adapter position. When the holder's type matches the delegate's type
 * id, it passes the item, as an MVideo, to the fragment. Unlike the delete listeners, it never
 * casts the holder to FailedViewHolder.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class ForwardPreviewClickListener constructor(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate,
    private val fragment: GraphicVideoListFragment
) : (View) -> Unit {

    override fun invoke(clicked: View) {
        val holder = clicked.findViewHolder(adapter)
        if (holder != null) {
            val typeData = RecyclerListHelper.getItem(
                adapter = adapter as RecyclerListAdapter<*, *>,
                position = holder.bindingAdapterPosition
            )
            // A null item or a different view type means nothing is dispatched. A non-null item of
            // the matching type is treated as MVideo.
            if (typeData != null && holder.itemViewType == delegate.typeId) {
                (typeData as MVideo)
                GraphicVideoListFragment.dispatchForwardPreview(fragment, typeData)
            }
        }
    }
}
