/*
 * Opens the url of a tapped subscribe menu row. The view leads to its view holder, and the
 * holder's binding position leads to the SubscribeMenu item. The activity then forwards to that
 * url.
 */
package com.prilanor.android.module.message.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.extension.component.forwardToUri
import com.prilanor.android.module.message.model.SubscribeMenu
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import touch.findViewHolder

class MenuUrlOpener(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: MessageListActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val vh = view.findViewHolder(adapter) ?: return
        // A missing item ends the click silently; the cast assumes the adapter is a
        // RecyclerListAdapter.
        val menu = RecyclerListHelper.getItemOrNull(adapter as RecyclerListAdapter<*>, vh.bindingAdapterPosition) as SubscribeMenu? ?: return
        activity.forwardToUri(menu.url)
    }
}
