/*
 * Binds graphic VIP privilege entries, with each row showing an icon, title and intro taken
 * directly from an MVipPrivilege. The adapter only supplies the item layout and creates holders.
 * All field binding happens in the holder's bindData.
 */
package com.prilanor.android.module.pay.adapter

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MVipPrivilege
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ItemGraphicVipPrivilegeBinding
import framework.core.app.list.adapter.CheckableRecyclerAdapter

/**
 * 图文会员特权适配器
 */
class VipPrivilegeAdapter(component: ViewComponent) : CheckableRecyclerAdapter<MVipPrivilege, VipPrivilegeAdapter.Holder>(component) {

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_graphic_vip_privilege
    }

    override fun createViewHolder(itemView: View, viewType: Int): Holder {
        return Holder(itemView, component)
    }

    inner class Holder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MVipPrivilege>(itemView, component) {
        val binding = ItemGraphicVipPrivilegeBinding.bind(itemView)

        override fun bindData(data: MVipPrivilege, position: Int) {
            // The icon comes from a resource id, so iconRes has to name a drawable available to
            // the app.
            binding.icon.setImageResource(data.iconRes)
            // Title and intro are passed straight to setText, with no null fallback like the music
            // adapters use.
            binding.tvTitle.setText(data.title)
            binding.tvSubTitle.setText(data.intro)
        }
    }
}
