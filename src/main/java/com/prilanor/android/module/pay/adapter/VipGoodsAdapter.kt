/*
 * Shows purchasable VIP goods as fixed-width cards, with single-check selection. Card width is
 * computed once from the screen width. Each holder restyles its own drawables from the adapter's
 * uiState on every bind, so the checked look follows isChecked and the current uiState. A bind
 * fills the original price, the label, a member-type title, a styled price with its service period
 * and the remark footer.
 */
package com.prilanor.android.module.pay.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import android.text.SpannableStringBuilder
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.drag.recycler.ItemActionCallback
import com.prilanor.android.common.widget.spannable.SpanItem
import com.prilanor.android.common.widget.spannable.style.FontStyle
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ItemGraphicVipGoodsBinding
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.common.ViewUtils
import app.util.DeviceUtils

internal class VipGoodsAdapter(
    component: ViewComponent,
    var uiState: UIState,
) : ComponentAdapter<MGoods, VipGoodsAdapter.GoodsHolder>(component) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Both widths are lazy, so the screen size is read once, when the first holder is created.
     * Example: a 1080 px screen where 50 dp is 150 px gives (1080 - 150) / 2.5 = 372 px per card.
     */
    private val screenWidth = lazy { DeviceUtils.getScreenSize(component.appContext).width }
    // About two and a half items fit across the screen after the side margins
    private val itemWidth = lazy { ((screenWidth.value - ViewUtils.dpToPx(50)) / 2.5f).toInt() }

    init {
        checkMode = CheckMode.Single
        // The interceptor returns true for every call, whatever arguments it receives.
        checkInterceptor = ItemActionCallback { _, _, _ -> true }
    }

    override fun createViewHolder(view: View, viewType: Int): GoodsHolder {
        // Every card gets the same computed width; the inflated view must already carry layout
        // params, since they are read and written back.
        val layoutParams = view.layoutParams
        layoutParams.width = itemWidth.value
        view.layoutParams = layoutParams
        return GoodsHolder(view, component)
    }


    override fun onBindItem(holder: GoodsHolder, item: MGoods, position: Int) {
    }
    inner class GoodsHolder(view: View, component: ViewComponent) : ComponentItemViewHolder<MGoods>(view, component) {

        /**
         * Four drawables per holder, reused across binds and reconfigured each time, so a changed
         * uiState takes effect on the next bind.
         */
        private val selectedDrawable = GradientDrawable()
        private val unselectedDrawable = GradientDrawable()

        private val selectedAverageDrawable = GradientDrawable()
        private val unselectedAverageDrawable = GradientDrawable()

        private val binding = ItemGraphicVipGoodsBinding.bind(view)
        override fun onBind(t: MGoods, position: Int) {
            val goods = t
            val selected = isChecked(goods)
            with(uiState) {
                selectedDrawable.setStroke(ViewUtils.dpToPx(1), selectedStrokeColor)
                selectedDrawable.setColor(selectedSolidColor)
                selectedDrawable.cornerRadius = ViewUtils.dpToPx(4).toFloat()

                unselectedDrawable.setStroke(ViewUtils.dpToPx(1), unSelectedStrokeColor)
                unselectedDrawable.setColor(unSelectedSolidColor)
                unselectedDrawable.cornerRadius = ViewUtils.dpToPx(4).toFloat()

                selectedAverageDrawable.setColor(selectAverageBackColor)
                // GradientDrawable radii come as x/y pairs for top-left, top-right, bottom-right
                // and bottom-left, so the footer has square top corners and 4 dp rounded bottom
                // corners.
                selectedAverageDrawable.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f,
                    ViewUtils.dpToPx(4).toFloat(), ViewUtils.dpToPx(4).toFloat(),
                    ViewUtils.dpToPx(4).toFloat(), ViewUtils.dpToPx(4).toFloat()
                )
                unselectedAverageDrawable.setColor(unSelectAverageBackColor)
                unselectedAverageDrawable.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f,
                    ViewUtils.dpToPx(4).toFloat(), ViewUtils.dpToPx(4).toFloat(),
                    ViewUtils.dpToPx(4).toFloat(), ViewUtils.dpToPx(4).toFloat()
                )

                binding.ivBack.isSelected = selected
                binding.ivBack.background = if (selected) selectedDrawable else unselectedDrawable
                binding.tvBottom.background = if (selected) selectedAverageDrawable else unselectedAverageDrawable
                binding.tvBottom.setTextColor(if (selected) selectAverageTextColor else unSelectAverageTextColor)

                binding.tvIntro.text = "原价¥${goods.originPriceWithUnit}元"

                binding.tvIntro.visibility = if (goods.remark.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

                // GONE collapses the label's space when there is no label, while the INVISIBLE
                // states used for the intro and the footer keep theirs.
                binding.tvLabel.visibility = if (goods.label.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.tvLabel.text = goods.label

                // A missing memberInfo or an unknown type gives an empty title.
                binding.tvTitle.text = when (goods.memberInfo?.type) {
                    "basic" -> "${goods.memberInfo.name}VIP"
                    "professional" -> "${goods.memberInfo.name}SVIP"
                    else -> ""
                }

                // This assignment sets the intro's final visibility: with originPrice 30 and price
                // 25 it shows, and with both at 25 it stays invisible.
                binding.tvIntro.visibility = if (goods.originPrice > goods.price) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                val context = binding.tvPrice.context
                val priceBuilder = SpannableStringBuilder()
                // The price is built from three spans: the currency sign at size 16, the bold
                // amount at size 25 and the period suffix at size 16.
                priceBuilder.append(SpanItem(context).apply { text = "¥"; textSize = 16f }.build())
                priceBuilder.append(SpanItem(context).apply {
                    text = goods.priceWithUnit
                    textSize = 25f
                    fontStyle = FontStyle.BOLD
                }.build())
                priceBuilder.append(SpanItem(context).apply {
                    // For a unit text U, serviceNum 1 gives "/U" and serviceNum 3 gives "/3U".
                    text = if (goods.serviceNum == 1) {
                        "/" + goods.serviceUnit2CN
                    } else {
                        "/" + goods.serviceNum + goods.serviceUnit2CN
                    }
                    textSize = 16f
                }.build())
                binding.tvPrice.text = priceBuilder
                binding.tvBottom.text = goods.remark
                // The footer shows the remark and is hidden, keeping its space, when the remark is
                // null or empty.
                binding.tvBottom.visibility = if (goods.remark.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_graphic_vip_goods

}
