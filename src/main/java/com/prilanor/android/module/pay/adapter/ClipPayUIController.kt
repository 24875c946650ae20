/*
 * Fills the shared pay-screen header for the graphic clip product once the base class has bound
 * its part. The clip rights expiry is reduced to a yyyy-MM-dd string. One branch then sets the VIP
 * badge, the expiry text and the user-info line from the member type and the clip VIP checks. The
 * title, the confirm-button background and its text color are set last from buttonBackground and
 * uiState, whichever branch ran.
 */
package com.prilanor.android.module.pay.adapter

import android.view.View
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ActivityVipCenterUpBinding
import app.util.TimeFormatter

abstract class ClipPayUIController : BasePayUIController() {

    override fun bindHeader(binding: ActivityVipCenterUpBinding) {
        super.bindHeader(binding)
        with(currentUser) {
            // Hidden by default; only the two active clip VIP branches show it again.
            binding.tvUserInfo.visibility = View.GONE
            val date = this.videoClipRights?.expiredAt
            // month is null when the expiry is missing or empty, so an expired basic or
            // professional member without a date falls through to the free-user branch, e.g.
            // memberType "basic", no clip VIP and expiredAt "" gives "免费用户，暂未购买会员".
            val month = if (null != date && date.isNotEmpty()) {
                TimeFormatter.convertDateFormat(date, "yyyy-MM-dd")
            } else {
                null
            }
            // The expired cases come first: a known member type with a recorded expiry but without
            // an active clip VIP counts as expired. The third branch catches every other user
            // without clip VIP.
            if (memberType == "basic" && !isClipVip() && month != null) {
                binding.ivVipLabel.setImageResource(R.drawable.ic_graphic_vip_expired)
                binding.tvExpiration.text = memberName + "VIP已于" + month + "到期"
                binding.tvExpiration.visibility = View.VISIBLE
            } else if (memberType == "professional" && !isClipVip() && month != null) {
                binding.ivVipLabel.setImageResource(R.drawable.ic_graphic_svip_expired)
                binding.tvExpiration.text = memberName + "SVIP已于" + month + "到期"
                binding.tvExpiration.visibility = View.VISIBLE
            } else if (!isClipVip()) {
                binding.ivVipLabel.setImageDrawable(null)
                binding.tvExpiration.text = "免费用户，暂未购买会员"
            } else if (isClipCommonVip()) {
                binding.ivVipLabel.setImageResource(R.drawable.ic_graphic_vip)
                binding.tvUserInfo.text = "已开通" + memberName + "VIP"
                binding.tvExpiration.text = "$month" + "到期"
                binding.tvUserInfo.visibility = View.VISIBLE
                binding.tvExpiration.visibility = View.VISIBLE
            } else if (isClipSuperVip()) {
                binding.ivVipLabel.setImageResource(R.drawable.ic_graphic_svip)
                binding.tvUserInfo.text = "已开通" + memberName + "SVIP"
                binding.tvExpiration.text = "$month" + "到期"
                binding.tvUserInfo.visibility = View.VISIBLE
                binding.tvExpiration.visibility = View.VISIBLE
            } else {
                binding.ivVipLabel.setImageResource(R.drawable.ic_graphic_vip_expired)
            }
            binding.titleBar.setTitle("图文快剪")
            binding.tvConfirm.background = buttonBackground
            binding.tvConfirm.setTextColor(uiState.btnConfirmColor)
        }
    }
}
