/*
 * Shows text animation presets in a single-choice grid. Row 0 shows a "forbidden" icon when its
 * item is the empty animation, and every other row loads its cover through a Glide factory created
 * on first use. A checked row gets 4dp padding and a border drawable, an unchecked one a flat grey
 * fill. A click only moves the check and calls no callback.
 */
package com.prilanor.android.shanjian.adapter

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.ItemTextAnimationBinding
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import app.image2.GlideRequestFactory

class TextAnimationAdapter(component: ViewComponent) : ComponentAdapter<MTextAnimation, TextAnimationAdapter.AnimationHolder>(component) {

    /**
     * The Glide request factory is created on the first cover load, not when the adapter is built.
     */
    private val glideLoaderLazy = lazy {
        GlideRequestFactory.fromOwner(component)
    }

    init {
        checkMode = CheckMode.Single
    }

    inner class AnimationHolder(itemView: View, component: ViewComponent) :
        ComponentItemViewHolder<MTextAnimation>(
            itemView,
            component
        ) {

        private val binding: ItemTextAnimationBinding = ItemTextAnimationBinding.bind(itemView)

        /**
         * Resolved once per holder; ContextCompat.getDrawable can return null, which would leave a
         * checked row without a border.
         */
        private val borderDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.shape_border_image_transport)

        private val emptyDrawable = ColorDrawable(0xfff4f4f4.toInt())

        override fun onBind(item: MTextAnimation, index: Int) {
            val isChecked = isChecked(index)
            val animation: MTextAnimation? = item as MTextAnimation?
            with(binding) {
                tvName.text = animation?.name
                ivPic.isSelected = isChecked
                // The 4dp inset on every side pulls the image in from the border when checked;
                // unchecked rows have no padding.
                ivPic.setPadding(
                    if (isChecked) DensityUtils.dpToPx(4) else 0,
                    if (isChecked) DensityUtils.dpToPx(4) else 0,
                    if (isChecked) DensityUtils.dpToPx(4) else 0,
                    if (isChecked) DensityUtils.dpToPx(4) else 0,
                )
                ivPic.background = if (isChecked) borderDrawable else emptyDrawable
                // For example, index 0 with isEmpty true shows the centered icon, while index 0
                // with isEmpty false loads its cover like any other row.
                if (index == 0 && animation?.isEmpty == true) {
                    ivPic.setImageResource(R.drawable.icon_forbiden)
                    ivPic.scaleType = ImageView.ScaleType.CENTER
                } else {
                    ivPic.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    // A null coverUrl is passed as an empty string.
                    glideLoaderLazy.value.loadViewWithUrl(ivPic, animation?.coverUrl ?: "")
                }
            }
        }
    }

    override fun createViewHolder(view: View, viewType: Int): AnimationHolder {
        return AnimationHolder(view, component)
    }

    override fun onItemClick(holder: AnimationHolder, item: MTextAnimation, position: Int) {
        holder as AnimationHolder
        val animation = item as MTextAnimation
        // Only the check moves; nothing outside the adapter is notified here.
        updateCheck(position, true, false)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_text_animation
    }

    override fun acceptItem(item: MTextAnimation, index: Int, isBatch: Boolean): Boolean {
        // Every animation is accepted after the base handling runs.
        super.acceptItem(item, index, isBatch)
        return true
    }
}
