/*
 * Shows purchased package records as rows with a title, a content line and a status label. The
 * content line picks one of two string resources by whether figureDuration is positive, and adds a
 * fixed prefix when module is "video". Status text and colour both check isInUse first and then
 * the status string, so an in-use item never shows an invalid, pending or used label.
 */
package com.prilanor.android.module.pay.increases.adapter

import android.view.ViewGroup
import app.adapter.ItemViewHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.getString
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ItemIncreasesDetailBinding
import com.prilanor.android.module.pay.entry.VideoPlusPackagesInfo

class IncreaseDetailAdapter : RecyclerListAdapter<VideoPlusPackagesInfo, ItemViewHolder<ItemIncreasesDetailBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ItemIncreasesDetailBinding.inflate(inflater(parent), parent, false))

    override fun areItemsSame(
        oldItem: VideoPlusPackagesInfo, newItem: VideoPlusPackagesInfo
    ) = oldItem == newItem

    override fun bindItem(
        holder: ItemViewHolder<ItemIncreasesDetailBinding>, item: VideoPlusPackagesInfo
    ) {
        val binding = holder.binding
        // For example, figureDuration 0 gives the video_num string and 30 gives figure_duration.
        val duration = if (item.figureDuration > 0) getString(R.string.figure_duration)
        else getString(R.string.video_num)
        val prefix = if(item.module == "video") "图文快剪 " else ""
        binding.tvContent.text = "$prefix$duration"
        binding.tvTitle.text = item.goodsName
        // Any status other than the three listed, when not in use, leaves the label empty.
        binding.tvState.text = if (VideoPlusPackagesInfo.isInUse(item)) {
            getString(R.string.state_using)
        } else if (item.status == "invalid") {
            getString(R.string.state_invalid)
        } else if (item.status == "pending") {
            getString(R.string.state_will_use)
        } else if (item.status == "used") {
            getString(R.string.state_use_out)
        } else {
            ""
        }
        // In-use rows get one fixed colour, invalid and used rows share a translucent one, and
        // pending or unknown statuses use the app's normal font colour.
        binding.tvState.setTextColor(
            if (VideoPlusPackagesInfo.isInUse(item)) -0xdb24a6
            else if (item.status == "invalid" || item.status == "used") 0x66191919
            else getColor(R.color.app_font_normal_color)
        )
        // Selected only while in use, so it follows the same test as the text and colour.
        binding.tvState.isSelected = VideoPlusPackagesInfo.isInUse(item)
    }
}
