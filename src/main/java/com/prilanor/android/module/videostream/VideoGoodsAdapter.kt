/*
 * Lists a video's goods entries, showing each one's name and link with a copy button. Tapping copy
 * puts that link on the clipboard and shows a confirmation toast through the adapter's component.
 * Diffing treats equal objects as the same item, and compares platform, name and link for content
 * changes.
 */
package com.prilanor.android.module.videostream

import android.view.ViewGroup
import app.adapter.ItemViewHolder
import app.util.AndroidKits
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.extension.recycler.ListAdapterExtensionsKt
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.module.message.model.LiveSubscribeGoodsInfo
import com.prilanor.android.module.videostream.databinding.ItemVideoGoodsBinding
import annotation.ClickGuard

class VideoGoodsAdapter : RecyclerListAdapter<LiveSubscribeGoodsInfo, ItemViewHolder<ItemVideoGoodsBinding>>() {

    @ClickGuard(requires = ["checkLightClick"])
    private fun copyLink(link: String?) {
        link ?: return
        val component = ListAdapterExtensionsKt.getComponent(this)
        AndroidKits.copyToClipboard(component.appContext, link)
        component.showToast(getString(R.string.subscribe_video_copy_goods_link))
    }

    override fun areContentsEqual(oldItem: LiveSubscribeGoodsInfo, newItem: LiveSubscribeGoodsInfo): Boolean {
        // Only these three fields decide whether a row needs rebinding, so changes to other fields
        // alone don't refresh it.
        return oldItem.platform == newItem.platform && oldItem.name == newItem.name && oldItem.link == newItem.link
    }

    /**
     * Identity is object equality, so entries equal by equals() are treated as one item.
     */
    override fun areItemsSame(oldItem: LiveSubscribeGoodsInfo, newItem: LiveSubscribeGoodsInfo) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ItemVideoGoodsBinding.inflate(inflater(parent), parent, false))

    override fun bindItem(holder: ItemViewHolder<ItemVideoGoodsBinding>, item: LiveSubscribeGoodsInfo) {
        val binding = holder.binding

        binding.tvTitle.text = item.name
        binding.tvLink.text = item.link
        // The click carries the row's item, so the copy acts on that row's own goods entry.
        binding.tvCopy.setOnClickListener { copyLink(item.link) }
        binding.tvCopy.setTouchScaleDefault()
    }
}
