package com.prilanor.android.module.pay.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.widget.spannable.SpannableBuilder
import com.prilanor.android.common.widget.spannable.style.FontStyle
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.ItemGraphicVipGoodsBinding
import com.prilanor.android.view.recycler.CheckMode
import density.DensityUtils
import holder.BaseHolder
import recycler.BaseCheckAdapter
import recycler.BaseItemHolder
import app.util.DeviceUtils

/**
 * Horizontal list of VIP goods where exactly one item is checked at a time; colours come from the
 * given UIState.
 */
internal class VipGoodsAdapter(
    component: ViewComponent,
    private var uiState: UIState,
) : BaseCheckAdapter(component) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Lazy, so the screen size is read once, on first use, and then reused for every item.
     */
    private val screenWidth = lazy { DeviceUtils.getScreenSize(component.appContext).width }
    // About two and a half items fit across the screen after the side margins
    private val itemWidth = lazy { ((screenWidth.value - DensityUtils.dpToPx(50)) / 2.5f).toInt() }

    init {
        checkMode = CheckMode.Single
        checkInterceptor = ExtractorEvents.DEFAULT
    }

    /**
     * Each item gets the same fixed width, overriding whatever width the layout declares.
     */
    override fun createViewHolder(view: View, viewType: Int): BaseHolder {
        val layoutParams = view.layoutParams
        layoutParams.width = itemWidth.value
        view.layoutParams = layoutParams
        return GoodsHolder(view, component)
    }


    override fun bindViewHolder(viewHolder: BaseHolder?, t: Any?, position: Int) {
        val holder = viewHolder as GoodsHolder
        val goods = t as MGoods
    }

    /**
     * Returns false whatever the base call reports.
     */
    override fun onCheckChanged(t: Any?, position: Int, state: Boolean): Boolean {
        super.onCheckChanged(t as MGoods, position, state)
        return false
    }
    /**
     * The four drawables belong to this holder and are restyled on every update, so rebinding a
     * recycled view never carries over another item's colours.
     */
    inner class GoodsHolder(view: View, component: ViewComponent) : BaseItemHolder(view, component) {

        private val selectedDrawable = GradientDrawable()
        private val unselectedDrawable = GradientDrawable()

        private val selectedAverageDrawable = GradientDrawable()
        private val unselectedAverageDrawable = GradientDrawable()

        private val binding = ItemGraphicVipGoodsBinding.bind(view)
        override fun onUpdate(t: Any?, position: Int) {
            val goods = t as MGoods
            // The check state is read from the adapter at bind time, so a holder only shows a new
            // selection after it is rebound.
            val selected = isChecked(goods)
            with(uiState) {
                selectedDrawable.setStroke(DensityUtils.dpToPx(1), selectedStrokeColor)
                selectedDrawable.color = selectedSolidColor
                selectedDrawable.cornerRadius = DensityUtils.dpToPxFloat(4)

                unselectedDrawable.setStroke(DensityUtils.dpToPx(1), unSelectedStrokeColor)
                unselectedDrawable.color = unSelectedSolidColor
                unselectedDrawable.cornerRadius = DensityUtils.dpToPxFloat(4)

                selectedAverageDrawable.color = selectAverageBackColor
                // Corner radii go in pairs, top-left, top-right, bottom-right, bottom-left; only
                // the bottom two are rounded, so this strip sits flush under the card above it.
                selectedAverageDrawable.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f,
                    DensityUtils.dpToPxFloat(4), DensityUtils.dpToPxFloat(4),
                    DensityUtils.dpToPxFloat(4), DensityUtils.dpToPxFloat(4)
                )
                unselectedAverageDrawable.color = unSelectAverageBackColor
                unselectedAverageDrawable.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f,
                    DensityUtils.dpToPxFloat(4), DensityUtils.dpToPxFloat(4),
                    DensityUtils.dpToPxFloat(4), DensityUtils.dpToPxFloat(4)
                )

                binding.ivBack.isSelected = selected
                binding.ivBack.background = if (selected) selectedDrawable else unselectedDrawable
                binding.tvBottom.background = if (selected) selectedAverageDrawable else unselectedAverageDrawable
                binding.tvBottom.setTextColor(if (selected) selectAverageTextColor else unSelectAverageTextColor)

                binding.tvIntro.text = "原价¥${goods.originPriceWithUnit}元"

                // This visibility is overwritten below by the price comparison, so the remark has
                // no effect on tvIntro.
                binding.tvIntro.visibility = if (goods.remark.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

                binding.tvLabel.visibility = if (goods.label.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.tvLabel.text = goods.label

                binding.tvTitle.text = when (goods.memberInfo?.type) {
                    "basic" -> "${goods.memberInfo.name}VIP"
                    "professional" -> "${goods.memberInfo.name}SVIP"
                    else -> ""
                }

                // The original price shows only when it is strictly higher, e.g. 30 against 25; an
                // equal or lower original price is hidden but keeps its space.
                binding.tvIntro.visibility = if (goods.originPrice > goods.price) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                val priceBuilder = SpannableBuilder(binding.tvPrice)
                priceBuilder.append("¥") { size = 16f }
                priceBuilder.append(goods.priceWithUnit) {
                    size = 25f
                    fontStyle = FontStyle.BOLD
                }
                // A single period reads as "/unit"; otherwise the count goes first, e.g. a
                // serviceNum of 3 gives "/3" plus the unit.
                priceBuilder.append(
                    if (goods.serviceNum == 1) {
                        "/" + goods.serviceUnit2CN
                    } else {
                        "/" + goods.serviceNum + goods.serviceUnit2CN
                    }
                ) {
                    size = 16f
                }
                priceBuilder.build()
                binding.tvBottom.text = goods.remark
                // INVISIBLE rather than GONE keeps the bottom strip's height, so items with and
                // without a remark stay aligned.
                binding.tvBottom.visibility = if (goods.remark.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_graphic_vip_goods

}
