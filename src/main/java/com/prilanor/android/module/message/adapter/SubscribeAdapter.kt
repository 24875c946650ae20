/*
 * Turns subscription items into list rows with one fixed layout; each holder binds its views once,
 * and bindHolder fills the avatar, name and brief text.
 */
package com.prilanor.android.module.message.adapter

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemSubscribeBinding
import com.prilanor.android.module.message.model.SubscribeInfo
import framework.common.app.list.adapter.CheckableRecyclerAdapter
import framework.common.app.recycler.holder.RvHolderBase
import framework.common.app.image.ImageLoader

class SubscribeAdapter(
    component: ViewComponent,
) : CheckableRecyclerAdapter<SubscribeInfo, SubscribeAdapter.ViewHolder>(component) {

    val imageLoader = ImageLoader.get(component)

    override fun getItemLayoutId(position: Int): Int = R.layout.item_subscribe

    override fun createHolder(itemView: View, viewType: Int): RvHolderBase<*> = ViewHolder(itemView, component)

    /**
     * Both arguments are cast from untyped parameters, so a mismatched holder or item throws
     * ClassCastException. All three views are rewritten on every call, so recycled rows show only
     * the current subscription.
     */
    override fun bindHolder(holder: RvHolderBase<*>, data: Any, position: Int) {
        holder as ViewHolder
        val subscribe = data as SubscribeInfo
        val binding = holder.binding
        // A null logo URL becomes an empty string, and the same gray color fills both resource
        // slots.
        imageLoader.load(
            binding.ivAvatar,
            subscribe.logoUrl ?: "",
            R.color.gray_eaeaea,
            R.color.gray_eaeaea
        ).show()
        binding.tvName.text = subscribe.name ?: ""
        binding.tvBrief.text = subscribe.brief ?: ""

    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<SubscribeInfo>(itemView, component) {
        val binding = ItemSubscribeBinding.bind(itemView)
    }

}
