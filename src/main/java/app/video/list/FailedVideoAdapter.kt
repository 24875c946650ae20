/*
 * Binds rows for failed, rejected or appealed videos. The status string picks the message and
 * decides which of the delete, appeal and detail controls show. Any unrecognised status falls back
 * to the generic generation-failed text.
 */
package app.video.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.databinding.ItemVideoFailedBinding
import com.prilanor.android.module.graphic.model.MVideo

class FailedVideoAdapter : BaseVideoAdapter<FailedViewHolder>() {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemVideoFailedBinding.inflate(getLayoutInflater(parent), parent, false)
        return FailedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as FailedViewHolder
        item as MVideo
        val binding = holder.binding
        bindVideoInfo(holder, item)
        binding.tvFailed.text = when {
            item.status == "reviewFail" -> "审核服务异常"
            // Only the appealable variant ends with a comma, and it is also the only case in which
            // tvAppeal becomes visible.
            item.status == "reject" -> if (item.appealable) "审核不通过，" else "审核不通过"
            item.status == "appeal" -> "申诉中，正在人工处理\n请耐心等待"
            item.status == "appealReject" -> "申诉不通过"
            else -> "视频生成失败"
        }
        // Delete is hidden only while an appeal is in progress. Detail shows just for "reject" and
        // "appealReject", so "reviewFail" gets neither detail nor appeal.
        binding.tvDelete.isVisible = item.status != "appeal"
        binding.tvAppeal.isVisible = item.status == "reject" && item.appealable
        binding.tvFailedDetail.isVisible = item.status == "reject" || item.status == "appealReject"
    }
}
