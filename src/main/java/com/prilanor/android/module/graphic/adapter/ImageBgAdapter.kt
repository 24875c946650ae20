/*
 * Shows background images with single selection. A click checks the item and then reports it
 * through onImageSelected. Each cell's aspect ratio is read from aspectRatioProvider on every
 * bind. Images load through a ScrollLoadController that is created only when the adapter attaches
 * to a RecyclerView, so binding depends on that attach having happened first.
 */
package com.prilanor.android.module.graphic.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import app.drag.recycler.BaseViewHolder
import app.image2.ScrollLoadController
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemBackgroundImageBinding
import com.prilanor.android.view.recycler.CheckMode

class ImageBgAdapter(
    component: ViewComponent,
    private val onImageSelected: (MBackgroundImg) -> Unit,
    private val aspectRatioProvider: () -> String,
) : ComponentAdapter<MBackgroundImg, ImageBgAdapter.ViewHolder>(
    component
) {

    init {
        setCheckMode(CheckMode.Single)
    }

    override fun getLayoutRes(position: Int): Int = R.layout.item_background_image

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    /**
     * Marks this position checked before passing the item to the callback.
     */
    override fun onItemClick(holder: ViewHolder, item: MBackgroundImg, position: Int) {
        (holder as ViewHolder).apply {
            updateCheck(position, true, false)
            onImageSelected(item)
        }
    }

    /**
     * Runs the base handling, then accepts every item.
     */
    override fun acceptItem(item: MBackgroundImg, position: Int, checked: Boolean): Boolean {
        super.acceptItem(item, position, checked)
        return true
    }

    /**
     * Null until onAttachedToRecyclerView, so onBind's non-null assertion throws if a bind comes
     * first.
     */
    private var imageLoader: ScrollLoadController? = null

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        ComponentItemViewHolder<MBackgroundImg>(itemView, component) {
        private val binding = ItemBackgroundImageBinding.bind(itemView)
        /**
         * One gray drawable with 4dp rounded corners per holder, created on first bind and reused
         * afterwards.
         */
        private val backDrawable by lazy {
            GradientDrawable().apply {
                setColor(ContextCompat.getColor(appContext, R.color.gray_light))
                cornerRadius = ViewUtils.dpToPx(4).toFloat()
            }
        }

        /**
         * The provider is called on every bind, so a ratio change takes effect as items rebind.
         * "9and16" selects 0.5555556f, and any other value selects 1.8f.
         */
        override fun onBind(item: MBackgroundImg, position: Int) {
            binding.apply {
                // 设置宽高比
                sflContainer.setAspectRatio(
                    if (aspectRatioProvider() == "9and16") 0.5555556f else 1.8f
                )

                // 设置背景
                image.background = backDrawable

                // 设置选中状态
                val selected = isChecked(position)
                viewBorder.isVisible = selected

                // Uses coverUrl, or backgroundUrl when the cover is empty, with a light gray
                // placeholder.
                imageLoader!!.loadLazy(
                    image,
                    item.coverUrl.ifEmpty { item.backgroundUrl },
                    R.color.gray_light
                ).apply {
                    centerCrop()
                    roundCorners(ViewUtils.dpToPx(4))
                    // Called last, after the crop and corner options are set on the returned
                    // request.
                    runPendingAction()
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new controller is created on each attach and bound to that RecyclerView.
        imageLoader = ScrollLoadController(component, recyclerView)
    }
}
