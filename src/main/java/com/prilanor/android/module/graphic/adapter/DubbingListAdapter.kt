/*
 * Lists dubbing voices in single-check mode. When showLocal is true, the first row uses the
 * local-dub layout and holder, and every other row uses the network-dub ones. The view type
 * returned by getFooterType selects both the layout and the holder, so the values 0 and 1 must
 * match across all three overrides. updatePlaying changes one item's playing flag and refreshes
 * only that row, using the shared payload.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.adapter.holder.LocalDubHolder
import com.prilanor.android.module.graphic.adapter.holder.NetDubHolder
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.Payload

class DubbingListAdapter(
    component: ViewComponent,
    private val showLocal: Boolean
) : ComponentAdapter<MDubbing, ComponentItemViewHolder<MDubbing>>(component) {

    val payload = Payload<MDubbing>()

    init {
        // Check mode is set during construction, before any row can be bound or checked.
        setCheckMode(CheckMode.Single)
    }

    val imageLoader = GlideRequestFactory.fromOwner(component)

    override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
        // 第一项为本地配音（需展示时），其余为网络配音
        val viewType = if (position == 0 && showLocal) {
            0
        } else {
            1
        }
        return KeyValuePair(viewType, 1)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return if (viewType == 0) {
            R.layout.item_local_dub
        } else {
            R.layout.item_net_dub
        }
    }

    override fun createViewHolder(itemView: View, viewType: Int): ComponentItemViewHolder<MDubbing> {
        return if (viewType == 0) {
            LocalDubHolder(itemView, component, this)
        } else {
            NetDubHolder(itemView, component, this, imageLoader)
        }
    }

    override fun acceptItem(item: MDubbing, layoutPosition: Int, newChecked: Boolean): Boolean {
        super.acceptItem(item, layoutPosition, newChecked)
        // The base implementation still runs, but its result is ignored, so every check change is
        // accepted.
        return true
    }

    fun updatePlaying(id: String, playing: Boolean) {
        (getItems(false)?.firstOrNull { (it as MDubbing).id == id } as MDubbing?)?.apply {
            isPlaying = playing
            // Passing the payload makes NetDubHolder take its onPayloadBind path, which redraws
            // only the play icon instead of the whole row.
            notifyItemChanged(indexOfItem(this), payload)
        }
    }
}
