/*
 * Shows the quota rows for an export in a RecyclerListAdapter. buildRights reads a RenderTask's
 * paidContent, builds one or two ConsumeRightsInfo rows and submits them as a new list. Each row
 * is inflated through createBinding and filled by bindView, and formatDuration turns second counts
 * into the row text.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.ItemViewHolder
import app.rights.ConsumeRightsInfo
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemConsumeRightsBinding
import com.prilanor.android.module.graphic.model.RenderTask
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

class ConsumeRightsAdapter : RecyclerListAdapter<ConsumeRightsInfo, ItemViewHolder<ViewBinding>>() {

    /**
     * Both identity and content use equals, so a row with any changed field is treated as a
     * different item rather than an updated one.
     */
    override fun areItemsSame(oldItem: ConsumeRightsInfo, newItem: ConsumeRightsInfo) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(createBinding()(inflater(parent), parent, false))

    override fun bindItem(holder: ItemViewHolder<ViewBinding>, item: ConsumeRightsInfo) = bindView(holder.binding, item)

    override fun areContentsEqual(oldItem: ConsumeRightsInfo, newItem: ConsumeRightsInfo): Boolean {
        return oldItem == newItem
    }

    fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
        return ItemConsumeRightsBinding::inflate
    }

    fun bindView(binding: ViewBinding, item: ConsumeRightsInfo) {
        // The cast holds because every holder is inflated from ItemConsumeRightsBinding by
        // createBinding.
        binding as ItemConsumeRightsBinding
        binding.icon.setImageResource(item.iconResId)
        binding.tvTitle.setText(item.title)
        binding.tvSubtitle.setText(item.subTitle)
    }

    fun buildRights(task: RenderTask) {
        val list = mutableListOf<ConsumeRightsInfo>()
        // A null paidContent counts as a zero estimate, so the duration row is not shown.
        if ((task.paidContent?.estimateFigureDuration ?: 0) != 0) {
            list.add(
                ConsumeRightsInfo(
                    iconResId = R.drawable.ic_pay_privilege_time_black,
                    title = "数字人剩余时长：${formatDuration(task.paidContent?.balanceFigureDuration ?: 0)}",
                    subTitle = "本次导出预估消耗：${formatDuration(task.paidContent?.estimateFigureDuration ?: 0)}"
                )
            )
        }
        // The video-merge row is always added; without paidContent it shows a balance of 0 and an
        // estimated use of 1.
        list.add(
            ConsumeRightsInfo(
                iconResId = R.drawable.ic_pay_privilege_video_black,
                title = "生成视频剩余次数：${task.paidContent?.balanceVideoMergeNum ?: 0}次",
                subTitle = "本次导出预估消耗：${task.paidContent?.videoMergeNum ?: 1}次"
            )
        )
        submitList(ListUpdate.SubmitList(list))
    }

    companion object {
        /**
         * Values below 60, negatives included, print as seconds; exact multiples print whole
         * minutes only, e.g. 120 gives "2分钟"; otherwise minutes and seconds, e.g. 125 gives
         * "2分5秒".
         */
        fun formatDuration(seconds: Int): String {
            if (seconds < 60) {
                return "${seconds}秒"
            }
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            if (seconds.toFloat() % 60f == 0f) {
                return "${(seconds.toFloat() / 60f).toLong()}分钟"
            }
            return "${minutes}分${remainingSeconds}秒"
        }
    }
}
