/*
 * Lists video accounts with name, authorisation state, avatar and platform icon, and reports taps
 * on a row's delete view to the owner through onItemClick with the row position.
 */
package app.order.ui

import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.loadAvatar
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ItemVideoAccountBinding

class VideoAccountAdapter(
    val context4: ViewComponent, val onItemClick: (Int) -> Unit
) : ComponentAdapter<VideoAuthAccount, VideoAccountAdapter.VideoAccountViewHolder>(context4) {

    override fun createViewHolder(view: View, viewType: Int): VideoAccountViewHolder {
        // The holder is an inner class, so it reads onItemClick straight from this adapter.
        return VideoAccountViewHolder(context4, view)
    }

    inner class VideoAccountViewHolder(val context: ViewComponent, view: View) :
        ComponentItemViewHolder<VideoAuthAccount>(view, context) {
        val binding = ItemVideoAccountBinding.bind(view)

        override fun onBind(item: VideoAuthAccount, position: Int) {
            binding.tvName.text = item.name
            // The label and its colour both follow isExpired, so an expired account differs from
            // an authorised one in both text and colour.
            binding.tvState.text = if (item.isExpired) "已过期" else "已授权"
            binding.tvState.setTextColor(if (item.isExpired) 0xFFF7103F.toInt() else 0xFFB3B5B7.toInt())
            binding.ivAvatar.loadAvatar(item.avatar).start()
            // Any platform other than "douyin" gets the kuaishou icon, the same as "kuaishou"
            // itself.
            binding.ivPlatform.setImageResource(
                when (item.platform) {
                    "douyin" -> R.drawable.icon_douyin

                    "kuaishou" -> R.drawable.icon_kuaishou

                    else -> R.drawable.icon_kuaishou
                }
            )
            binding.tvDelete.setTouchScaleDefault()
            // The position is captured when the row is bound, and that captured value is what
            // onItemClick receives on the tap.
            binding.tvDelete.setOnClickListener { onItemClick(position) }
        }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_video_account
    }
}
