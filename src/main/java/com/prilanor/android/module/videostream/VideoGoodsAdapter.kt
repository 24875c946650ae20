package com.prilanor.android.module.videostream

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.BaseRecyclerAdapter
import app.util.AndroidKits
import com.prilanor.android.common.extension.getString2
import com.prilanor.android.common.extension.recycler.component
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.widget.ClickDispatcher
import com.prilanor.android.module.message.model.LiveSubscribeGoodsInfo
import com.prilanor.android.module.videostream.databinding.ItemVideoGoodsBinding
import annotation.ClickGuard

/**
 * Lists goods attached to a subscribed video. Each row shows a name and link, with a copy button.
 */
class VideoGoodsAdapter : BaseRecyclerAdapter() {

    /**
     * A null link copies nothing and shows no toast.
     */
    @ClickGuard(requires = "checkLightClick")
    private fun copyLink(link: String?) {
        link ?: return
        AndroidKits.copyToClipboard(this.component.appContext, link)
        this.component.showToast(getString2(R.string.subscribe_video_copy_goods_link))
    }

    /**
     * Rows compare equal on platform, name and link only. A change to any other field does not
     * redraw the row.
     */
    override fun areContentsEqual(oldItem: Any?, newItem: Any?): Boolean {
        oldItem as LiveSubscribeGoodsInfo
        newItem as LiveSubscribeGoodsInfo
        return oldItem.platform == newItem.platform && oldItem.name == newItem.name && oldItem.link == newItem.link
    }

    override fun createBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, ItemVideoGoodsBinding> {
        return ItemVideoGoodsBinding::inflate
    }

    override fun bindItem(binding: ViewBinding?, item: Any?) {
        binding as ItemVideoGoodsBinding
        item as LiveSubscribeGoodsInfo

        binding.tvTitle.text = item.name
        binding.tvLink.text = item.link
        // The dispatcher carries the row's item, so the copy click acts on that row's own goods
        // entry.
        binding.tvCopy.setOnClickListener(ClickDispatcher(this, item))
        binding.tvCopy.setTouchScaleDefault()
    }
}
