/*
 * Binds the pay-screen header for the live clip product with the basic UI state, first hiding the
 * plan radio group and the user-info line. Live VIP status and the member type then pick one of
 * three states: expired member, free user or active live VIP. Each state sets the confirm text,
 * the badge and the expiry text in its own way.
 */
package com.prilanor.android.module.pay.adapter

import android.view.View
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ActivityVipCenterUpBinding
import app.util.TimeFormatter

class LivePayUIController : BasePayUIController() {

    override fun getUiState(): UIState = UIState.BasicUIState

    override fun bindHeader(binding: ActivityVipCenterUpBinding) {
        super.bindHeader(binding)
        with(binding) {
            titleBar.setTitle("直播快剪")
            binding.radioGroup.visibility = View.GONE
            binding.tvUserInfo.visibility = View.GONE

            val session = currentUser.isLiveVip()
            // True for a basic or professional member without live VIP, e.g. memberType "basic"
            // with isLiveVip() false; such users are shown as expired even when no expiry date is
            // recorded.
            val showBuy = !session && (memberType == "professional" || memberType == "basic")
            // A missing or empty expiry yields null, and the expired message then leaves out the
            // date.
            val expiredAtMonth = currentUser.liveClipRights?.expiredAt
                ?.takeIf { it.isNotEmpty() }?.let { TimeFormatter.convertDateFormat(it, "yyyy-MM-dd") }
            if (showBuy) {
                binding.tvConfirm.text = "购买会员"
                binding.tvExpiration.visibility = View.VISIBLE
                binding.tvExpiration.text = if (expiredAtMonth != null) "${memberName}VIP已于${expiredAtMonth}到期" else "${memberName}VIP已到期"
                binding.ivVipLabel.setImageResource(R.drawable.ic_live_vip_expired)
            } else {
                // Reached by live VIPs and by users whose member type is neither basic nor
                // professional.
                if (!currentUser.isLiveVip()) {
                    binding.tvConfirm.text = "购买会员"
                    if (showBuy) {
                        binding.ivVipLabel.setImageResource(R.drawable.ic_live_vip_expired)
                    } else {
                        binding.ivVipLabel.setImageDrawable(null)
                    }
                    binding.tvExpiration.text = "免费用户，暂未购买会员"
                } else {
                    binding.tvUserInfo.visibility = View.VISIBLE
                    binding.tvUserInfo.text = "已开通" + memberName + "VIP"
                    binding.tvExpiration.text = "$expiredAtMonth" + "到期"
                    binding.ivVipLabel.setImageResource(R.drawable.ic_live_vip)
                }
            }
        }
    }
}
