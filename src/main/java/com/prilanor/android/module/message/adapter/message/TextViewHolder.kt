/*
 * Message holder that renders a message's converted content in the text layout, applying a
 * one-time text view setup after the base class has built and attached the content.
 */
package com.prilanor.android.module.message.adapter.message

import android.view.LayoutInflater
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.message.databinding.ItemMessageTextBinding
import com.prilanor.android.module.message.model.MessageInfo
import ui.widget.util.AppUtils
import framework.common.app.module.message.view.adapter.MessageAdapter

class TextViewHolder(
    presenter: MessageAdapter,
    view: View,
    component: ViewComponent,
) : MessageViewHolder<ItemMessageTextBinding>(presenter, view, component)  {

    /**
     * Runs after the base init, so contentBinding already exists; the setup happens once per
     * holder, not on each bind.
     */
    init {
        AppUtils.setupTextView(contentBinding.root)
    }

    override fun bindData(data: MessageInfo, position: Int) {
        super.bindData(data, position)
        contentBinding.root.text = data.convert.content
    }

    override fun createBinding(): ItemMessageTextBinding {
        return ItemMessageTextBinding.inflate(LayoutInflater.from(context))
    }
}
