/*
 * Lists authorized video-platform accounts in item_video_account rows and sends delete taps back
 * to the owner through deleteListener. The base adapter gets the layout from getLayoutId and a
 * holder from createHolder. Each holder's bindData fills in the name, the authorization state, the
 * avatar and the platform icon, then wires the delete button. The adapter never removes the item
 * itself; any change to the data is left to the listener.
 */
package com.prilanor.android.module.personal.adapter

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ItemVideoAccountBinding
import support.app.util.AppUtils
import framework.core.base.ui.adapter.CheckableRecyclerAdapter
import framework.core.base.widget.recycler.RvHolderBase

/**
 * deleteListener receives the adapter position of the row whose delete button was tapped.
 */
class VideoAccountAdapter(private val component: ViewComponent,
                          private val deleteListener: (Int) -> Unit)
    : CheckableRecyclerAdapter<VideoAuthAccount, VideoAccountAdapter.OrderHolder>(component) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_video_account
    }

    override fun createHolder(view: View, viewType: Int): RvHolderBase<*> {
        return OrderHolder(component, view)
    }

    inner class OrderHolder(private val component: ViewComponent, view: View) : LocalRvHolderBase(view, component) {
        private val binding = ItemVideoAccountBinding.bind(view)

        override fun bindData(data: Any?, position: Int) {
            data as VideoAuthAccount
            binding.tvName.text = data.name
            binding.tvState.text = if (data.isExpired) "已过期" else "已授权"
            // The hex literals exceed Int range, so Kotlin types them as Long, and toInt keeps
            // their ARGB bits as a color int.
            binding.tvState.setTextColor(if (data.isExpired) 0xFFF7103F.toInt() else 0xFFB3B5B7.toInt())
            AppUtils.loadImage(binding.ivAvatar, data.avatar).start()
            // Any platform other than the two listed codes, including null, falls back to the
            // kuaishou icon.
            binding.ivPlatform.setImageResource(when(data.platform) {
                "douyin" -> R.drawable.icon_douyin
                "kuaishou" -> R.drawable.icon_kuaishou
                else -> R.drawable.icon_kuaishou
            })
            AppUtils.setTouchEffect(binding.tvDelete)
            // The click handler captures the position passed to this bind, so the index can be out
            // of date if items shift without a rebind.
            binding.tvDelete.setOnClickListener {
                deleteListener.invoke(position)
            }
        }
    }
}
