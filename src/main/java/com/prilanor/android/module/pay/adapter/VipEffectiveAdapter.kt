/*
 * Shows a list of membership entitlements, one row per MemberEffectiveInfo, each with a name, an
 * expiry or remaining-count line and a state badge. The adapter only supplies the row layout and
 * holders. Each holder binds an item by first choosing the text from the one-time count or the
 * member type, then choosing the colors from inUse and type. The badge background is one drawable
 * per holder, recolored on every bind.
 */
package com.prilanor.android.module.pay.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.util.TimeFormatter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ItemVipEffectiveInfoBinding
import com.prilanor.android.module.pay.entry.MemberEffectiveInfo
import com.prilanor.android.view.common.ViewUtils

class VipEffectiveAdapter(viewComponent: ViewComponent)
    : ComponentAdapter<MemberEffectiveInfo, VipEffectiveAdapter.Holder>(viewComponent) {

    /**
     * Passes the adapter's component to the holder; every view type uses the same layout and
     * holder.
     */
    override fun createViewHolder(itemView: View, viewType: Int): Holder {
        return Holder(itemView, component)
    }

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_vip_effective_info

    inner class Holder(itemView: View, component: ViewComponent) : ComponentItemViewHolder<MemberEffectiveInfo>(itemView, component) {

        private val binding = ItemVipEffectiveInfoBinding.bind(itemView)

        /**
         * Created on first bind and reused by this holder; every branch below sets its color, so a
         * recycled row never keeps the previous item's badge color.
         */
        private val stateDrawable by lazy {
            GradientDrawable().apply {
                setColor(-0x151415)
                cornerRadius = ViewUtils.dpToPx(13).toFloat()
            }
        }

        override fun onBind(item: MemberEffectiveInfo, position: Int) {
            binding.run {
                // A positive one-time count takes over the text: for example, onceVideoMergeNum 3
                // shows the fixed one-time goods name and a remaining count of 3, and expiredAt is
                // ignored.
                if (item.onceVideoMergeNum > 0) {
                    tvName.text = "单次制作商品"
                    tvExpire.text = "剩余次数：${item.onceVideoMergeNum}"
                } else {
                    // Only "basic" and "professional" get a suffix (VIP or SVIP after the name);
                    // any other type leaves the name blank.
                    tvName.text = when (item.type) {
                        "basic" -> "${item.name}VIP"
                        "professional" -> "${item.name}SVIP"
                        else -> ""
                    }
                    // expiredAt is formatted as yyyy-MM-dd and followed by the expiry suffix.
                    tvExpire.text = "${
                        TimeFormatter.convertDateFormat(
                            item.expiredAt,
                            "yyyy-MM-dd"
                        )
                    }到期"
                }
                tvState.text = "使用中".takeIf { item.inUse } ?: "待使用"
                // Styling needs both inUse and a known type, and it ignores the one-time count; a
                // professional item that is not in use falls to the common style.
                if (item.inUse && item.type == "professional") {//SVIP
                    ivBg.setImageResource(R.drawable.bg_effective_svip)
                    tvName.setTextColor(-0xbfde00)
                    tvState.setTextColor(-0xbfde00)
                    tvExpire.setTextColor(0x99402200.toInt())
                    stateDrawable.setColor(-0x154186)
                } else if (item.inUse && item.type == "basic") {//VIP
                    ivBg.setImageResource(R.drawable.bg_effective_vip)
                    tvName.setTextColor(getColor(R.color.white))
                    tvState.setTextColor(getColor(R.color.white))
                    tvExpire.setTextColor(0x99FFFFFF.toInt())
                    stateDrawable.setColor(-0x9d3e3e)
                } else {//普通
                    ivBg.setImageResource(R.drawable.bg_effective_common)
                    tvName.setTextColor(getColor(R.color.app_font_normal_color))
                    tvState.setTextColor(getColor(R.color.app_font_normal_color))
                    tvExpire.setTextColor(0x99191919.toInt())
                    stateDrawable.setColor(-0x151415)
                }
                // Assigned after the branch above has set the drawable's color.
                tvState.background = stateDrawable
            }
        }
    }
}
