/*
 * Message holder that shows the converted content as plain text inside the shared frame, using the
 * text layout without any further text setup.
 */
package com.prilanor.android.module.message.adapter.message

import android.view.LayoutInflater
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.message.databinding.ItemMessageTextBinding
import com.prilanor.android.module.message.model.MessageInfo
import framework.common.app.module.message.view.adapter.MessageAdapter

class NotSupportViewHolder(
    presenter: MessageAdapter,
    view: View,
    component: ViewComponent,
) : MessageViewHolder<ItemMessageTextBinding>(presenter, view, component)  {

    override fun bindData(data: MessageInfo, position: Int) {
        super.bindData(data, position)
        contentBinding.root.text = data.convert.content
    }

    /**
     * Inflated without a parent; the base class attaches the root to the frame's container.
     */
    override fun createBinding(): ItemMessageTextBinding {
        return ItemMessageTextBinding.inflate(LayoutInflater.from(context))
    }
}
