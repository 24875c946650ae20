/*
 * Shows subscription menu entries as list rows that carry only a name; the adapter supplies one
 * layout, holders bind the generated binding once, and bindHolder writes the text.
 */
package com.prilanor.android.module.message.adapter

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemSubscribeMenuBinding
import com.prilanor.android.module.message.model.SubscribeMenu
import framework.common.app.list.adapter.CheckableRecyclerAdapter
import framework.common.app.recycler.holder.RvHolderBase

class SubscribeMenuAdapter(
    component: ViewComponent,
) : CheckableRecyclerAdapter<SubscribeMenu, SubscribeMenuAdapter.ViewHolder>(component) {

    override fun getItemLayoutId(position: Int): Int = R.layout.item_subscribe_menu

    override fun createHolder(itemView: View, viewType: Int): RvHolderBase<*> = ViewHolder(itemView, component)

    /**
     * Casts the untyped holder and item, throwing ClassCastException on a mismatch; a null name is
     * shown as empty text, so a recycled row never keeps an old label.
     */
    override fun bindHolder(holder: RvHolderBase<*>, data: Any, position: Int) {
        holder as ViewHolder
        val message = data as SubscribeMenu
        val binding = holder.binding
        binding.tvMenu.text = message.name ?: ""
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<SubscribeMenu>(itemView, component) {
        val binding = ItemSubscribeMenuBinding.bind(itemView)
    }

}
