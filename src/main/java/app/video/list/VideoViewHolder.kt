package app.video.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.databinding.ItemVideoFailedBinding
import com.prilanor.android.module.graphic.databinding.ItemVideoLoadingBinding

/**
 * Holder of one video of the video list, with the views that every state shows.
 */
abstract class VideoViewHolder(
    itemView: View,
    val cover: ImageView,
    val tvName: TextView,
    val tvDate: TextView
) : RecyclerView.ViewHolder(itemView)

/**
 * Holder of a video whose generation or review failed.
 */
class FailedViewHolder(val binding: ItemVideoFailedBinding) :
    VideoViewHolder(binding.root, binding.ivVideoCover, binding.tvVideoName, binding.tvCreateTime)

/**
 * Holder of a video still in review, queued or being generated.
 */
class LoadingViewHolder(val binding: ItemVideoLoadingBinding) :
    VideoViewHolder(binding.root, binding.ivVideoCover, binding.tvVideoName, binding.tvCreateTime)
