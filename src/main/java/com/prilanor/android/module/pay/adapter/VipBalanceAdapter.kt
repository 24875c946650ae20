/*
 * Shows a member's remaining privileges, one row per VipPrivilegeType, using figures fetched from
 * accountApi.getVideoClipRights() on every bind. Storage rows show used/total sizes, a percent
 * label and a progress bar. Merge count rows show used/total with a bar but no percent label.
 * Merge duration rows show only seconds. Binding is done in the holder's bindData, not in the
 * adapter.
 */
package com.prilanor.android.module.pay.adapter

import android.annotation.SuppressLint
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ItemPrivilegeBalanceBinding
import com.prilanor.android.module.pay.helper.VipPrivilegeType
import framework.core.app.list.adapter.CheckableRecyclerAdapter
import framework.core.app.module.pay.util.FileSizeFormatter

/**
 * 会员剩余权益适配器
 */
class VipBalanceAdapter(component: ViewComponent) : CheckableRecyclerAdapter<VipPrivilegeType, VipBalanceAdapter.Holder>(component) {

    @AutoWired
    @JvmField
    var accountApi: AccountAPI = AccountService

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_privilege_balance
    }

    override fun createViewHolder(itemView: View, viewType: Int): Holder {
        return Holder(itemView, component)
    }

    inner class Holder(itemView: View, component: ViewComponent) : LocalRvHolderBase<VipPrivilegeType>(itemView, component) {
        val binding = ItemPrivilegeBalanceBinding.bind(itemView)

        @SuppressLint("SetTextI18n")
        override fun bindData(data: VipPrivilegeType, position: Int) {
            // Fetched again for each row bound, so rows bound at different times can show
            // different figures.
            val detail = accountApi.getVideoClipRights()
            when (data) {
                VipPrivilegeType.storageSpace -> {
                    binding.tvNum.text = "${FileSizeFormatter.format(detail.usedStorage)}/${FileSizeFormatter.format(detail.totalStorage)}"
                    // The zero check avoids an integer division by zero. The product is computed
                    // in Long before toInt: used 512 and total 2048 give 51200 / 2048 = 25.
                    val percent = if (detail.totalStorage == 0L) {
                        0
                    } else {
                        (detail.usedStorage * 100 / detail.totalStorage).toInt()
                    }
                    binding.tvPercent.visibility = View.VISIBLE
                    binding.tvPercent.text = "${percent}%"
                    binding.progress.visibility = View.VISIBLE
                    binding.progress.setProgress(percent)
                    binding.tvName.text = data.title
                }
                VipPrivilegeType.videoMergeNum -> {
                    // The used count is the total minus the balance: videoMergeNum 30 with balance
                    // 12 shows "18/30".
                    binding.tvNum.text = "${detail.videoMergeNum - detail.balanceVideoMergeNum}/${detail.videoMergeNum}"
                    // Integer division truncates: 18 used of 30 gives 1800 / 30 = 60, and a zero
                    // total yields 0 without dividing.
                    val percent = if (detail.videoMergeNum == 0) {
                        0
                    } else {
                        (detail.videoMergeNum - detail.balanceVideoMergeNum) * 100 / detail.videoMergeNum
                    }
                    binding.tvPercent.visibility = View.GONE
                    binding.progress.visibility = View.VISIBLE
                    binding.progress.setProgress(percent)
                    binding.tvName.text = data.title + "(月)"
                }
                VipPrivilegeType.videoMergeDuration -> {
                    binding.tvNum.text = "${detail.videoMergeDuration}s"
                    binding.tvPercent.visibility = View.GONE
                    // INVISIBLE keeps the bar's space in the layout, while GONE on tvPercent
                    // removes that view entirely.
                    binding.progress.visibility = View.INVISIBLE
                    binding.tvName.text = data.title + "(秒)"
                }
                else -> {
                }
            }
        }
    }
}
