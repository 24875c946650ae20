/*
 * Presents the layers of an MThemeInfo, held as the adapter's untyped data, as preview views
 * inside a ConstraintLayout, with PreviewAdapter handling holder reuse and placement. A fixed set
 * of usages filters the theme's layers. That filtered list alone drives the item count, each
 * item's type (the layer's usage value) and the lookups by layer. createHolder maps a type to a
 * matching view and holder pair.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.graphic.widget.BlurBackImageView

internal class LayerPreviewAdapter(
    layerContentLayout: ConstraintLayout
) : PreviewAdapter<Any>(layerContentLayout) {
    override fun getItemCount(): Int {
        return getLayers().size
    }

    override fun getItemType(position: Int): Int {
        return getLayers()[position].usage
    }

    /**
     * View and holder are picked by the same usage groups. The five text usages get a
     * StrokeTextView with a TextViewHolder, IMAGE gets a BlurBackImageView with a CoverViewHolder,
     * and STICKER gets a framed image with a StickerViewHolder. Any other type gets an invisible
     * plain View, still paired with a TextViewHolder.
     */
    override fun createHolder(
        data: Any?,
        type: Int
    ): PreviewItemHolder<Any> {
        val theme = data as MThemeInfo?
        val itemView = when (type) {
            Usage.TITLE.value,
            Usage.CONTENT.value,
            Usage.TEXT_STICKER.value,
            Usage.DATE_STICKER.value,
            Usage.LOCATION_STICKER.value -> StrokeTextView(container.context, null)

            Usage.IMAGE.value -> BlurBackImageView(container.context)

            // The frame holds one ImageView sized to match it in both directions.
            Usage.STICKER.value -> FrameLayout(container.context).apply {
                addView(
                    ImageView(context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    }
                )
            }

            else -> View(container.context).apply {
                visibility = View.INVISIBLE
            }
        }.also {
            it.id = it.hashCode()
        }
        return when (type) {
            Usage.TITLE.value,
            Usage.CONTENT.value,
            Usage.TEXT_STICKER.value,
            Usage.DATE_STICKER.value,
            Usage.LOCATION_STICKER.value -> TextViewHolder(view = itemView)

            Usage.IMAGE.value -> CoverViewHolder(view = itemView)

            Usage.STICKER.value -> StickerViewHolder(view = itemView)

            else -> TextViewHolder(view = itemView)
        }
    }

    /**
     * The list is rebuilt from data on every call, so a null theme, composition or layer list
     * yields an empty list and a count of zero.
     */
    internal fun getLayers(): List<Composition.Layer> {
        return (data as MThemeInfo?)
            ?.composition
            ?.layers
            ?.filter { visibleUsages.contains(it.usage) }
            .orEmpty()
    }

    /**
     * Matches by objectId when the listed layer has a non-empty one, else by sourceId. For
     * example, a listed layer with a null objectId and sourceId "text-1" matches any target whose
     * sourceId is "text-1". Returns -1 when nothing matches.
     */
    fun indexOfLayer(target: Composition.Layer): Int {
        return getLayers().indexOfFirst { current ->
            if (!current.objectId.isNullOrEmpty()) {
                current.objectId == target.objectId
            } else {
                current.sourceId == target.sourceId
            }
        }
    }

    companion object {
        private val visibleUsages = listOf(
            Usage.TITLE.value,
            Usage.CONTENT.value,
            Usage.DATE_STICKER.value,
            Usage.LOCATION_STICKER.value,
            Usage.TEXT_STICKER.value,
            Usage.IMAGE.value,
            Usage.STICKER.value
        )
    }
}
