/*
 * Binds rows for videos still in progress. The status picks the caption, whether cancel shows,
 * which cached drawable the loading view uses and whether it animates. Orientation then decides
 * whether the hint sentences and divider appear, and the cover and duration are set last.
 */
package app.video.list

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtils
import app.util.TimeFormatter
import com.prilanor.android.common.extension.getDrawable
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemVideoLoadingBinding
import com.prilanor.android.module.graphic.model.MVideo

class LoadingVideoAdapter : BaseVideoAdapter<LoadingViewHolder>() {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemVideoLoadingBinding.inflate(getLayoutInflater(parent), parent, false)
        return LoadingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as LoadingViewHolder
        item as MVideo
        val binding = holder.binding
        bindVideoInfo(holder, item)

        // Landscape means strictly wider than tall, so a square 1080x1080 video is treated as
        // portrait and shows the hints.
        val isLandscape = item.width > item.height
        when (item.status) {
            "review" -> {
                binding.tvCancel.isVisible = true
                binding.tvGenerating.isVisible = false
                val ivLoading = binding.ivLoading
                // Drawables are cached on the view itself, so a recycled holder loads each one
                // once. The pending drawable is shared by "review" and the default branch.
                if (ivLoading.pendingDrawable == null) {
                    ivLoading.pendingDrawable = getDrawable(R.drawable.ic_video_pending)
                }
                ivLoading.setImageDrawable(ivLoading.pendingDrawable)
                ivLoading.startAnimation()
            }

            "queueing" -> {
                binding.tvCancel.isVisible = true
                binding.tvGenerating.isVisible = true
                binding.tvGenerating.text = "正在等待生成"
                val ivLoading = binding.ivLoading
                if (ivLoading.queueingDrawable == null) {
                    ivLoading.queueingDrawable = getDrawable(R.drawable.ic_video_queueing)
                }
                ivLoading.setImageDrawable(ivLoading.queueingDrawable)
                // The queueing icon is static, so the animation is stopped here; otherwise a
                // recycled view that last showed "review" would keep animating.
                ivLoading.stopAnimation()
            }

            else -> {
                // Every status other than "review" and "queueing", unknown ones included, is shown
                // as generating with no cancel option.
                binding.tvCancel.isVisible = false
                binding.tvGenerating.isVisible = true
                binding.tvGenerating.text = "视频生成中"
                val ivLoading = binding.ivLoading
                if (ivLoading.pendingDrawable == null) {
                    ivLoading.pendingDrawable = getDrawable(R.drawable.ic_video_pending)
                }
                ivLoading.setImageDrawable(ivLoading.pendingDrawable)
                ivLoading.startAnimation()
            }
        }
        // Both branches set every visibility because the holder is recycled and may still carry
        // the other orientation's state. The cancel button's top margin below follows the same
        // split, 0 in landscape and 13dp otherwise.
        if (isLandscape) {
            binding.tvHints.isVisible = false
            binding.divider.isGone = true
        } else {
            binding.tvHints.isVisible = true
            binding.divider.isGone = false
            // The sentences are set again on each portrait bind, replacing whatever the recycled
            // view held.
            binding.tvHints.setSentences(
                "正在加急为您生成视频，请耐心等待",
                "云端生成，请放心创作下一个内容",
                "编辑视频时，切换不同数字人或配音试试",
                "更短的文案或素材，生成视频更快"
            )
        }
        (binding.tvCancel.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            if (isLandscape) 0 else DensityUtils.dp(13)
        loadCover(holder, item.coverUrl)
        // The duration is truncated to Int before formatting, with ":" as the separator.
        binding.tvVideoDuration.text = TimeFormatter.formatDuration(item.duration.toInt(), ":")
    }
}
