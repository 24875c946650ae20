/*
 * Lists typefaces with preview images and lets the user pick one. A font whose fontLocalTTF is
 * empty is downloaded through fontApi first and selected afterwards, while a font already on disk
 * is selected at once. The selection lives in this adapter's own selectedPosition rather than the
 * base check state, and is redrawn by notifying visible rows with selectionPayload, which rebinds
 * only the background. clickedPosition makes only the latest tap's finished download select its
 * font. imageLoader is created in onAttachedToRecyclerView.
 */
package com.prilanor.android.shanjian.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.ItemFontFamilyBinding
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontService
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.Payload
import com.noober.background.drawable.DrawableCreator
import density.DensityUtils
import app.image2.ScrollLoadController
import app.drag.recycler.BaseViewHolder

class FontAdapter(
    component: ViewComponent,
    private val onFontSelected: ((TypefaceInfo) -> Unit)
) : ComponentAdapter(component) {

    @AutoWired
    private var fontApi: FontAPI = FontService

    init {
        checkMode = CheckMode.Single
    }

    inner class FontHolder(itemView: View, component: ViewComponent) :
        ComponentItemViewHolder(itemView, component) {
        private val binding = ItemFontFamilyBinding.bind(itemView)

        private val noneBackground = DrawableCreator.Builder()
            .setSolidColor(0xffedf0f2.toInt())
            .setCornersRadius(DensityUtils.dpFloat(4)).build()

        /**
         * The selected look is a translucent fill with a 1.5dp stroke in the app's secondary
         * color.
         */
        private val selectedBackground = DrawableCreator.Builder()
            .setSolidColor(0x1afed112)
            .setStrokeColor(ContextCompat.getColor(context3, R.color.app_secondary_color))
            .setStrokeWidth(DensityUtils.dpFloat(1.5))
            .setCornersRadius(DensityUtils.dpFloat(4)).build()

        init {
            // The progress view is set up once as a ring without text, with its colors and sizes
            // converted from dp.
            binding.progress.setTextEnable(false)
            binding.progress.setCircled(true)
            binding.progress.setColors(0, 0, Color.parseColor("#66000000"), Color.parseColor("#FF191919"), 0)
            binding.progress.setTextSize(ViewUtils.dpToPx(context3, 12.0f))
            binding.progress.setStrokeWidth(ViewUtils.dpToPx(context3, 2.0f))
        }

        /**
         * The full bind takes the row's item through item2 inside updateState rather than from
         * this parameter.
         */
        override fun onBind(item: Any, index: Int) {
            val font = item as TypefaceInfo
            updateState(index)
        }

        override fun onPayloadBind(item: Any, index: Int, payload: Payload<*>) {
            val font = item as TypefaceInfo
            when (payload) {
                // A selection-only change swaps the background without reloading the preview image
                // or resetting the download icon; any other payload refreshes the whole row.
                selectionPayload -> {
                    binding.flContainer.background =
                        if (selectedPosition == index) selectedBackground else noneBackground
                }
                else -> updateState(index)
            }
        }

        private fun updateState(index: Int) {
            binding.flContainer.background =
                if (selectedPosition == index) selectedBackground else noneBackground
            imageLoader
                .loadLazy(binding.ivPic, (item2 as TypefaceInfo).fontPreviewImgUrl, R.color.gray_light)
                .roundCorners(DensityUtils.dp(4)).runPendingAction()
            // The download icon shows while the font has no local TTF path.
            binding.ivDownload.visibility = if ((item2 as TypefaceInfo).fontLocalTTF.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    lateinit var imageLoader: ScrollLoadController

    /**
     * A single shared instance, so the when branch in onPayloadBind can match it by equality.
     */
    private val selectionPayload = Payload<TypefaceInfo>()

    private var selectedPosition: Int = -1

    /**
     * Position of the latest tap; a pending download's action compares it with its own position.
     */
    private var clickedPosition: Int = -1

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return FontHolder(view, component)
    }

    override fun onItemClick(holder: BaseViewHolder, item: Any, position: Int) {
        holder as FontHolder
        val font = item as TypefaceInfo
        clickedPosition = position
        // For example, tapping row 2, which needs a download, and then row 4, which is local,
        // selects row 4 at once; when row 2's action runs, clickedPosition is 4, so nothing
        // changes.
        if (font.fontLocalTTF.isEmpty()) {
            // Runs once the download finishes
            val action = {
                if (clickedPosition == position) {
                    selectFont(font)
                }
            }
            fontApi.downloadFont(holder.component.appContext, font, FontDownloadCallback(holder, font, action), null)
        } else {
            selectFont(font)
        }
    }

    fun selectFont(font: TypefaceInfo) {
        // The position comes from an equality lookup; a font not in the list gives -1, so no row
        // looks selected, yet onFontSelected still fires.
        selectedPosition = getItems(false).indexOf(font)
        notifyVisibleChanged(true, selectionPayload)
        onFontSelected(font)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_font_family
    }

    override fun acceptItem(item: Any, index: Int, isBatch: Boolean): Boolean {
        super.acceptItem(item as TypefaceInfo, index, isBatch)
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ScrollLoadController(component, recyclerView)
    }

    override fun diffPayload(oldItem: Any, newItem: Any): Payload<*>? {
        // Equal items get selectionPayload, so only their background is rebound; unequal items get
        // no payload.
        return if ((oldItem as TypefaceInfo) == (newItem as TypefaceInfo)) selectionPayload else null
    }
}
