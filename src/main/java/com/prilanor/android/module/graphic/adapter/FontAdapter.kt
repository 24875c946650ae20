/*
 * Shows fonts in a single-choice list and reports the chosen TypefaceInfo through onSelect.
 * Clicking a font that has a local TTF path checks it at once. Clicking one without a path starts
 * a download, and the item is checked only when the download finishes and it is still the last
 * item clicked. Preview images load through an image loader that exists only after the adapter is
 * attached to a RecyclerView.
 */
package com.prilanor.android.module.graphic.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemFontFamilyBinding
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import ext.common.util.dp
import lib.common.app.core.adapter.CheckableRecyclerAdapter
import lib.common.app.view.util.ViewFinder
import lib.common.app.image.ImageLoader2
import lib.common.app.graphic.feature.ui.DownloadCallback

/**
 * font adapter
 *
 */
class FontAdapter(
    component: ViewComponent,
    private val onSelect: (TypefaceInfo) -> Unit
) :
    CheckableRecyclerAdapter<TypefaceInfo, FontAdapter.ViewHolder>(component) {

    @AutoWired
    var fontAPI: FontAPI = FontService

    /**
     * Position of the most recent click, -1 before any click; the download callback compares
     * against it to drop results of downloads that a newer click has overtaken.
     */
    private var selectedPosition: Int = -1

    init {
        setCheckMode(CheckMode.Single)
    }

    /**
     * Returns true whatever the base call does.
     */
    override fun onCheckChanged(item: TypefaceInfo, position: Int, isChecked: Boolean): Boolean {
        super.onCheckChanged(item, position, isChecked)
        return true
    }

    private lateinit var imageLoader: ImageLoader2

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader2(component, recyclerView)
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_font_family
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    override fun onItemClick(holder: ViewHolder, data: TypefaceInfo, position: Int) {
        // Recorded before any download starts, so a later click overwrites it while this download
        // is still running.
        selectedPosition = position
        // An empty local TTF path marks a font that is not downloaded yet; the row shows its
        // download icon in the same case.
        if (data.fontLocalTTF.isEmpty()) {
            // select only if this item is still the last one clicked once the download finishes
            val onFinish = {
                notifyItemChanged(position)
                if (selectedPosition == position) {
                    checkItem(position)
                    onSelect(data)
                }
            }
            fontAPI.downloadFont(
                holder.viewComponent.getAppContext(),
                data,
                DownloadCallback(holder, data, onFinish),
                null
            )
        } else {
            setItemChecked(position, true, false)
            onSelect(data)
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase(itemView, component) {
        val binding = ItemFontFamilyBinding.bind(itemView)

        private val normalBackground: Drawable
        private val selectedBackground: Drawable

        /**
         * Both backgrounds are built once per holder and swapped on each bind instead of being
         * recreated.
         */
        init {
            normalBackground = DrawableCreator.Builder()
                .setSolidColor(0xffedf0f2.toInt()).setCornersRadius(4.dp.toFloat()).build()
            selectedBackground = DrawableCreator.Builder()
                .setSolidColor(0x1afed112)
                .setStrokeColor(0xffffe000.toInt())
                .setStrokeWidth(1.dp)
                .setCornersRadius(4.dp.toFloat())
                .build()

            // Progress indicator is set up once here: circular, with no text.
            binding.progress.setTextEnable(false)
            binding.progress.isCircled = true
            binding.progress.setColors(0, 0, Color.parseColor("#66000000"), Color.parseColor("#FFE000"), 0)
            binding.progress.setTextSize(ViewFinder.dpToPx(context, 12F))
            binding.progress.setStrokeWidth(ViewFinder.dpToPx(context, 2F))
        }

        override fun onUpdate(item: Any, position: Int) {
            val data = item as TypefaceInfo
            // Background follows the adapter's checked state, so checking a row needs a rebind of
            // that row to show.
            binding.flContainer.background = if (isItemChecked(position)) selectedBackground else normalBackground
            val request = imageLoader.load(binding.ivPic, data.fontPreviewImgUrl, R.color.gray_light)
            request.roundCorner(4.dp.toFloat())
            request.start()
            // Download icon is visible only while the font has no local TTF path.
            binding.ivDownload.visibility =
                if (data.fontLocalTTF.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
