/*
 * Base holder for a preview item that shows one composition layer as a movable, removable view
 * inside a container. onBind picks the layer for the adapter position from a LayerPreviewAdapter,
 * applies its rotation and visibility, and passes the content to a subclass through bindContent.
 * onCreate, also reached through onUpdate, sets the RLayoutParams editing options and places the
 * view through a SplitLayoutHelper as a percentage of the theme's design size. onBindTarget and
 * onAttach store the adapter and container, and onShow removes the helper's guide views and clears
 * both, so getLayer, getWidthRatio and applyRect only give results between those calls.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.widget.RemovableView.RLayoutParams
import com.prilanor.android.module.entity.Composition.Layer
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.LayerEditFlags
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.getLayerPosition
import com.prilanor.android.module.ext.isDeletable
import com.prilanor.android.module.ext.isLayerHidden
import app.layout.guide.SplitLayoutHelper
import app.image2.GlideRequestFactory
import kotlin.math.roundToInt

abstract class CurtainViewHolder(view: View) : PreviewItemHolder<Any>(view) {

    /**
     * Scratch rectangle reused by onCreate on each layout pass; every call overwrites it, so
     * nothing should keep it between calls.
     */
    val helpRectF by lazy {
        RectF()
    }

    val helpMatrix by lazy {
        Matrix()
    }

    protected val glideLoader by lazy {
        GlideRequestFactory.fromOwner(view.context)
    }

    /**
     * Created by onCreate for the current view and reused while its anchor is still that view.
     */
    protected var helper: SplitLayoutHelper? = null

    protected var container: ViewGroup? = null

    protected var dataSource: PreviewAdapter<*>? = null

    override fun onBindTarget(dataSource: PreviewAdapter<Any>) {
        this.dataSource = dataSource
    }

    override fun onAttach(container: ViewGroup) {
        // Guides are attached before the container is stored; if onCreate has not run yet, helper
        // is null and nothing is attached.
        helper?.attachGuides()
        this.container = container
    }

    override fun onBind(data: Any, position: Int) {
        // Any data that is not an MThemeInfo throws ClassCastException here.
        data as MThemeInfo
        val layer = getLayer(position)
        view.rotation = layer?.transform?.rotationZ ?: 0f
        // A missing layer leaves the view visible; only a layer flagged hidden makes it GONE.
        view.visibility = if (layer != null && layer.isLayerHidden()) View.GONE else View.VISIBLE
        getLayer(position)?.also { bindContent(data, it) }
    }

    override fun onUpdate(data: Any, position: Int) {
        onCreate(data as MThemeInfo, position)
    }

    /**
     * Removes the helper's four guides and its anchor, which is the item view, from their parent,
     * then drops the adapter and container so later getLayer calls return null and applyRect does
     * nothing.
     */
    override fun onShow() {
        helper?.also {
            val parent = it.anchor.parent
            if (parent is ViewGroup) {
                parent.removeView(it.startGuide)
                parent.removeView(it.endGuide)
                parent.removeView(it.topGuide)
                parent.removeView(it.bottomGuide)
                parent.removeView(it.anchor)
            }
        }
        container = null
        dataSource = null
    }

    abstract fun bindContent(data: MThemeInfo, layer: Layer)

    /**
     * Only a LayerPreviewAdapter supplies layers; another adapter type, no adapter or a position
     * outside the list gives null.
     */
    fun getLayer(position: Int): Layer? {
        return (dataSource as? LayerPreviewAdapter)?.getLayers()?.getOrNull(position)
    }

    /**
     * Design width over the container's pixel width: a configured width of 1080 in a 540 px
     * container gives 2.0. A missing configured width gives 0, and a missing or zero-width
     * container gives Float.MAX_VALUE.
     */
    fun getWidthRatio(data: MThemeInfo): Float {
        container?.also { rv ->
            if (rv.width != 0) {
                return (data.configure?.width ?: 0) / rv.width.toFloat()
            }
        }
        return Float.MAX_VALUE
    }

    open fun onCreate(data: MThemeInfo, position: Int) {
        val layer = getLayer(position) ?: return
        // The layer is editable unless the NOT_EDIT bit is set in editFlags.
        val isEditable = (layer.editFlags and LayerEditFlags.NOT_EDIT.value) == 0
        // Corner mode is 0 for the listed usages and -1 for every other usage.
        val moveTransferLinePoint = arrayOf(
            Usage.TITLE.value,
            Usage.CONTENT.value,
            Usage.IMAGE.value,
            Usage.TEXT_STICKER.value,
            Usage.LOCATION_STICKER.value,
            Usage.DATE_STICKER.value,
            Usage.STICKER.value,
        ).run {
            if (contains(layer.usage)) 0 else -1
        }
        val isisShowVerticalLineCenterPoint = listOf(
            Usage.TITLE.value,
            Usage.CONTENT.value,
            Usage.TEXT_STICKER.value,
            Usage.IMAGE.value,
            Usage.LOCATION_STICKER.value,
            Usage.DATE_STICKER.value,
            Usage.STICKER.value,
        ).run { contains(layer.usage) }
        val isShowHorizatalLineCenterPoint = layer.usage == Usage.IMAGE.value ||
                layer.usage == Usage.STICKER.value ||
                layer.usage == Usage.CONTENT.value
        val isShowClose = layer.isDeletable()

        view.apply {
            // Params that are not RLayoutParams are replaced and keep their width and height; a
            // view with no params starts at 0x0.
            if (layoutParams == null || layoutParams !is RLayoutParams) {
                layoutParams = if (layoutParams != null) {
                    RLayoutParams(layoutParams.width, layoutParams.height)
                } else {
                    RLayoutParams(0, 0)
                }
            }

            val params = layoutParams as RLayoutParams
            params.isRemovableEnable = isEditable
            params.isShowClose = isShowClose
            params.edgeMode = 1
            params.cornerMode = moveTransferLinePoint
            params.isShowHorizontalLineCenterPoint = isShowHorizatalLineCenterPoint
            params.isShowVerticalLineCenterPoint = isisShowVerticalLineCenterPoint
            params.pointFilter = LayerBoundsChecker(layer)
            layoutParams = params
        }

        // A helper built for an earlier view is replaced, so the guides always follow the view
        // this holder currently holds.
        val helper = helper.takeIf { it?.anchor == view } ?: SplitLayoutHelper(view).also {
            this.helper = it
        }

        helper.also {
            it.alignStart = true
            it.alignTop = true
            it.alignEnd = true
            it.alignBottom = true
            it.height = 0
            // Without a configured design size the method returns here, after the alignment flags
            // are set but before the label and layout are applied.
            val dw = data.configure?.width ?: return
            val dh = data.configure?.height ?: return
            it.label = layer.sourceId

            // Scalar holds one percentage per axis; a missing entry counts as 100, which means
            // unscaled.
            val scaleX = (layer.transform?.scalar?.getOrNull(0) ?: 100f) / 100f
            val scaleY = (layer.transform?.scalar?.getOrNull(1) ?: 100f) / 100f
            val tx = layer.getLayerPosition().x.toFloat()
            val ty = layer.getLayerPosition().y.toFloat()
            val renderBounds = helpRectF
            renderBounds.set(tx, ty, tx + layer.width, ty + layer.height)

            helpMatrix.reset()
            // Scales the layer rect about its own center: a 300x100 layer at (100, 200) with
            // scalar 50 becomes 150x50 at (175, 225).
            helpMatrix.setScale(scaleX, scaleY, renderBounds.centerX(), renderBounds.centerY())
            helpMatrix.mapRect(renderBounds)

            // Alignment is reset again before the per-usage overrides, so each call starts with
            // all four edges aligned.
            it.alignStart = true
            it.alignTop = true
            it.alignEnd = true
            it.alignBottom = true
            it.height = 0
            // Text-like usages and CONTENT stop aligning the bottom edge and use height -2 instead
            // of 0.
            if (arrayOf(
                    Usage.TITLE.value,
                    Usage.TEXT_STICKER.value,
                    Usage.DATE_STICKER.value,
                    Usage.LOCATION_STICKER.value,
                ).contains(layer.usage)
            ) {
                it.alignBottom = false
                it.height = -2
            }
            if (layer.usage == Usage.CONTENT.value) {
                it.alignBottom = false
                it.height = -2
            }
            // Position and size are in design coordinates, with dw x dh as the reference size.
            it.applyPercentLayout(
                renderBounds.left.toInt(),
                renderBounds.top.toInt(),
                renderBounds.width().toInt(),
                renderBounds.height().toInt(),
                dw,
                dh,
            )
        }
    }

    /**
     * Unlike onCreate, this takes bounds in container pixels and uses the container's current size
     * as the reference. It does nothing before onAttach, after onShow, or while no helper exists.
     */
    fun applyRect(bounds: RectF) {
        val dr = container ?: return
        helper?.apply {
            applyPercentLayout(
                bounds.left.roundToInt(),
                bounds.top.roundToInt(), bounds.width().roundToInt(), bounds.height().roundToInt(),
                dr.width, dr.height
            )
        }
    }
}
