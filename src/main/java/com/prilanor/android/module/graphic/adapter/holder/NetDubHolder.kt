/*
 * Binds a network dubbing row: its name, a cover loaded with the memory cache skipped, a border
 * and state icon taken from the adapter's check state, and a membership badge. A payload bind,
 * such as the one from DubbingListAdapter.updatePlaying, only redraws the play/pause icon from the
 * item's isPlaying flag.
 */
package com.prilanor.android.module.graphic.adapter.holder

import android.view.View
import app.base2.ComponentItemViewHolder
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.adapter.DubbingListAdapter
import com.prilanor.android.module.graphic.databinding.ItemNetDubBinding
import com.prilanor.android.view.recycler.Payload

class NetDubHolder(
    view: View,
    component: ViewComponent,
    private val dubAdapter: DubbingListAdapter,
    private val imageLoader: GlideRequestFactory
) : ComponentItemViewHolder<MDubbing>(view, component) {

    val binding = ItemNetDubBinding.bind(view)

    override fun onBind(item: MDubbing, position: Int) {

        with(binding) {
            tvName.text = item.name

            val request = imageLoader.buildRequest(ivCover, item.coverUrl, R.drawable.dub_default_bg, R.drawable.dub_default_bg)
            // The cache option is set before runPendingAction, so it applies to this load.
            request.skipMemoryCache()
            request.runPendingAction()

            val isSelect = dubAdapter.isChecked(item)
            viewBorder.visibility = if (isSelect) View.VISIBLE else View.GONE
            ivState.visibility = if (isSelect) View.VISIBLE else View.GONE
            // The badge is shown only for "basic" and "professional". "professional" gets the svip
            // icon, and any other value gets the vip icon.
            icLevel.visibility = if (item.memberType == "basic" || item.memberType == "professional") View.VISIBLE else View.GONE
            icLevel.setImageResource(if (item.memberType == "professional") R.mipmap.ic_icon_svip else R.mipmap.ic_icon_vip)
            // The icon is refreshed only for the selected row, because ivState is hidden
            // otherwise.
            if (isSelect) {
                refreshPlayIcon()
            }
        }
    }

    override fun onPayloadBind(item: MDubbing, position: Int, payload: Payload<MDubbing>?) {
        // Any non-null payload redraws only the icon; a null payload changes nothing here.
        if (payload != null) {
            refreshPlayIcon()
        }
    }

    private fun refreshPlayIcon() {
        // Reads the holder's current item rather than taking a parameter, so the icon reflects
        // isPlaying as updatePlaying last set it.
        val item = getItem()
        binding.ivState.setImageResource(if (item.isPlaying) R.drawable.ic_common_pause else R.drawable.ic_common_play)
    }

}
