/*
 * Message holder for video items: the content shows a cover image and a title, and a click
 * listener built from the adapter and this holder is attached once at construction. Binding fills
 * the frame through the base class, then the cover and title.
 */
package com.prilanor.android.module.message.adapter.message

import android.view.LayoutInflater
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemMessageVideoBinding
import com.prilanor.android.module.message.model.MessageInfo
import framework.common.app.module.message.view.adapter.MessageAdapter
import framework.common.app.module.message.view.adapter.VideoClickListener

class VideoViewHolder(
    presenter: MessageAdapter,
    view: View,
    component: ViewComponent,
    val clickListener: (MessageInfo) -> Unit
) : MessageViewHolder<ItemMessageVideoBinding>(presenter, view, component) {
    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Registered once per holder, so rebinding it to another item adds no further listeners.
     */
    init {
        contentBinding.root.setOnClickListener(VideoClickListener(presenter, this))
    }

    override fun bindData(data: MessageInfo, position: Int) {
        val binding = contentBinding
        super.bindData(data, position)
        presenter.requestManager.load(
            binding.ivCover,
            data.videoInfo?.videoCoverUrl,
            R.color.gray_eaeaea
        ).show()
        // A missing video info clears the title rather than leaving the previous row's text.
        binding.tvTitle.text = data.videoInfo?.title ?: ""
    }

    override fun createBinding(): ItemMessageVideoBinding {
        return ItemMessageVideoBinding.inflate(LayoutInflater.from(context))
    }
}
