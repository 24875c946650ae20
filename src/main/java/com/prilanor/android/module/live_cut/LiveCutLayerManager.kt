/*
 * Builds and maintains the Android views that preview a theme's composition layers inside
 * themeLayout, and writes edits back to the theme. computeLayerRect turns each Composition.Layer
 * into a rect in design pixels. updateHolderBounds then applies it through a SplitLayoutHelper
 * holder, using designWidth and designHeight as the parent size. Text layers reuse the two fixed
 * StrokeTextViews, styled from the theme's OptionalField, while each image layer gets a new
 * FrameLayout holding an ImageView. layerMap and fieldMap, keyed by view id, link views back to
 * their layer and text field, and syncViewToTheme and removeLayer read them to push changes into
 * theme; when theme is null, addImageLayer returns null and text binding reports failure.
 */
package com.prilanor.android.module.live_cut

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import com.prilanor.android.app.core.ViewComponent
import app.image2.GlideRequestFactory
import app.image2.TargetHost
import app.layout.guide.SplitLayoutHelper
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.common.widget.removable.RectMover
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.Pattern
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.applyTextLayout
import com.prilanor.android.common.widget.text.TextLayoutHelper
import android.util.TypedValue
import com.prilanor.android.module.ext.findOptionalFieldByKey
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.getLayerPosition
import com.prilanor.android.module.ext.isFlippedX
import com.prilanor.android.module.ext.isLayerHidden
import com.prilanor.android.module.ext.toColorOrNull
import com.prilanor.android.module.ext.removeLayer
import com.prilanor.android.module.ext.resizeLayer
import com.prilanor.android.module.ext.setLayerHidden
import com.prilanor.android.module.ext.setTextFontSize
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.live_cut.widget.ThemeLayout
import com.prilanor.android.view.core.container.SurfaceContainer

class LiveCutLayerManager(
    @JvmField val component: ViewComponent,
    val themeLayout : ThemeLayout,
    val primaryText : StrokeTextView,
    val secondaryText: StrokeTextView,
    val surfaceContainer: SurfaceContainer,
) {

    @Transient
    @AutoWired
    var fontApi : FontAPI? = FontService

    /**
     * Image-loader target that sets a loaded drawable as themeLayout's background, ignoring a null
     * drawable and any result that arrives after the owning component is destroyed.
     */
    inner class BackgroundTarget : TargetHost() {

        override fun getHandler(): Handler? {
            return null
        }

        /**
         * Reports a fixed 720 by 1280 size to the image loader.
         */
        override fun getSize(): Size2D {
            return Size2D(720, 1280)
        }

        override fun showDrawable(drawable: Drawable) {
        }

        override fun onDrawableReady(drawable: Drawable?) {
            if (drawable == null) return
            if (component.isDestroyed) return

            themeLayout.background = drawable
        }

        override fun onDestroy() {

        }
    }



    val primaryTextHolder = SplitLayoutHelper(primaryText)
    val secondaryTextHolder = SplitLayoutHelper(secondaryText)
    val surfaceContainerHolder = SplitLayoutHelper(surfaceContainer)
    val imageHolders = ArrayList<SplitLayoutHelper>()
    val backgroundTarget = BackgroundTarget()
    val imageLoader = GlideRequestFactory.fromOwner(component)
    /**
     * Maps a view id to the layer that view shows; filled by addImageLayer and bindTextLayer, read
     * through getLayer, cleared by removeLayer.
     */
    val layerMap = ArrayMap<Int, Composition.Layer>()
    /**
     * Maps a text view's id to its theme text field (font size, leading, padding, alignment,
     * patterns); only text views that bound successfully get an entry.
     */
    val fieldMap = HashMap<Int, OptionalField>()
    /**
     * Template size in design pixels, used as the parent size for holder bounds and as the
     * numerator of scaleRatio.
     */
    @JvmField var designWidth = 0
    @JvmField var designHeight = 0
    @JvmField val rectMover = RectMover()
    @JvmField val baseSize = 140
    /**
     * Scratch matrix shared by every computeLayerRect call, so its contents are overwritten on
     * each call.
     */
    @JvmField var matrix = Matrix()
    var theme: MThemeInfo? = null


    val layersBiz = LayersBiz()

    /**
     * 添加贴纸或图片图层
     */
    fun addImageLayer(layer: Composition.Layer): FrameLayout? {
        val parent = themeLayout
        // The container is added to themeLayout before the theme lookups below. If a lookup
        // returns null, the container is removed again and the method returns null.
        val container = FrameLayout(parent.context).also {
            // The id becomes this container's key in layerMap; here it is the container's hash
            // code.
            it.id = it.hashCode()
            it.layoutParams = RemovableView.RLayoutParams(0, 0).also { lp ->
                lp.isRemovableEnable = true
            }
            parent.addView(it)
            applyRotation(it, layer)
        }

        val images = theme?.footage?.images ?: run { parent.removeView(container); return null }
        // The image definition is matched by comparing its objectId with the layer's sourceId.
        val imageDef = images.find { it.objectId == layer.sourceId } ?: run { parent.removeView(container); return null }
        val imageView = ImageView(parent.context).also {
            // The ImageView fills the container (-1 is MATCH_PARENT) and is child 0, the view
            // applyFlipRotation mirrors for sticker layers.
            container.addView(it, ViewGroup.LayoutParams(-1, -1))
        }

        SplitLayoutHelper(container).also {
            // The holder must be in imageHolders before updateHolderBounds runs, because that
            // method finds image holders by anchor in this list; otherwise no bounds would be
            // applied.
            imageHolders.add(it)
            it.label = layer.sourceId
            updateHolderBounds(container, computeLayerRect(layer), designWidth, designHeight)
            layerMap[container.id] = layer
            imageLoader.buildRequest(imageView, imageDef.imageUrl, 0, 0).start()
            applyFlipRotation(container, layer)
        }
        return container
    }


    /**
     * 显示第二行文本图层
     */
    fun attachSecondaryText(layer: Composition.Layer) {
        // Returns when the view already has a parent, so the secondary line is bound at most once
        // and later layers for it are ignored.
        if (secondaryText.parent != null) {
            return
        }
        secondaryTextHolder.also {
            it.alignBottom = false
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.label = layer.sourceId
            // bindTextLayer adds the view to themeLayout even when its theme lookups fail; the
            // view then stays attached but INVISIBLE.
            secondaryText.visibility = if (bindTextLayer(secondaryText, layer)) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 显示第一行文本图层
     */
    fun attachPrimaryText(layer: Composition.Layer) {
        // Same once-only rule as attachSecondaryText, applied to the first text line.
        if (primaryText.parent != null) {
            return
        }
        primaryTextHolder.also {
            it.alignBottom = false
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.label = layer.sourceId
            primaryText.visibility = if (bindTextLayer(primaryText, layer)) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setLayerHidden(view: View, hidden: Boolean) {
        val layer = getLayer(view) ?: return
        layer.setLayerHidden(hidden)
        // Hiding the layer that themeLayout currently targets resets that target before the view
        // is hidden.
        if (hidden) {
            if (findViewBySourceId(layer.sourceId ?: "") == themeLayout.targetView) {
                themeLayout.resetTargetLayer()
            }
        }
        // The view changes only when its INVISIBLE state differs from hidden: hidden = true on a
        // VISIBLE view makes it INVISIBLE, hidden = false on an INVISIBLE view makes it VISIBLE,
        // and a GONE view with hidden = false stays GONE.
        when (view.visibility == View.INVISIBLE) {
            hidden -> Unit
            else -> view.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        }
    }

    fun getLayer(view: View) : Composition.Layer? {
        return layerMap[view.id]
    }

    fun findViewBySourceId(sourceId : String) : View? {
        // Labels are compared in order primary, secondary, surface, and the first equal label
        // wins; only when none match are imageHolders searched for the first matching label, else
        // null.
        return when (sourceId) {
            primaryTextHolder.label -> primaryTextHolder.anchor
            secondaryTextHolder.label -> secondaryTextHolder.anchor
            surfaceContainerHolder.label -> surfaceContainerHolder.anchor
            else -> imageHolders.find {
                it.label == sourceId
            }?.anchor
        }
    }

    fun syncViewToTheme(view: View) {
        val layer = getLayer(view) ?: return
        val viewInfo = createViewTransform(view)
        val field = fieldMap[view.id]

        // Views that are not text, or text views with no field, only get their design-space rect
        // and rotation written back through resizeLayer.
        if (view !is TextView || field == null) {
            theme?.resizeLayer(viewInfo, layer.sourceId ?: "", view.rotation)
            return
        }

        // 计算文字的缩放比例
        val realFontSize = (view.textSize / view.width.toFloat() * viewInfo.rect.width()).toInt()
        theme?.setTextFontSize(realFontSize, field.objectId ?: "")

        // The font is looked up by the layer's sourceId, and a missing field or font name falls
        // back to an empty name.
        val fontName = theme?.findOptionalFieldByTextObjectId(layer.sourceId ?: "")?.fontDesc?.fontName ?: ""
        val text = view.text?.toString() ?: ""

        theme?.applyTextLayout(
            viewInfo = viewInfo,
            objectId = layer.sourceId ?: "",
            text = text,
            typeface = fontApi!!.getFontByName(fontName),
            rotationZ = view.rotation
        )
    }


    /**
     * 获取当前预览画面宽高与模板实际宽高的缩放比例
     */
    val scaleRatio: Float
        get() {
            // Before themeLayout is laid out its width is 0, so MAX_VALUE is returned instead of
            // dividing by zero.
            if (themeLayout.width == 0) {
                return Float.MAX_VALUE
            }
            // For example, designWidth 1080 over a 540-pixel-wide preview gives 2.
            return designWidth.toFloat() / themeLayout.width
        }

    fun createViewTransform(view: View): ViewInfo {
        val scale = scaleRatio
        // Edges, text size and padding are multiplied by scaleRatio to go from preview to design
        // pixels; with scale 2, left 10 and width 100, the rect spans 20 to 220. Rotation and view
        // scale pass through unchanged.
        val left = scale * view.left
        val top = scale * view.top
        val right = scale * (view.left + view.width)
        val bottom = scale * (view.top + view.height)
        val textSize = if (view !is TextView) 0f else view.textSize * scale
        val padding = floatArrayOf(
            view.paddingLeft * scale,
            view.paddingTop * scale,
            view.paddingRight * scale,
            view.paddingBottom * scale
        )
        return ViewInfo(
            rect = RectF(left, top, right, bottom),
            rotateZ = view.rotation,
            scaleX = view.scaleX,
            scaleY = view.scaleY,
            textSize = textSize,
            paddingLeft = padding[0],
            paddingTop = padding[1],
            paddingRight = padding[2],
            paddingBottom = padding[3],
            ratio = scale
        )
    }

    fun bindTextLayer(view: StrokeTextView, layer: Composition.Layer) : Boolean {
        // The view is added before any lookup, so it remains in themeLayout even when this method
        // returns false.
        themeLayout.addView(view)
        val theme = theme ?: return false
        val layerText = theme.footage?.texts?.find { item ->
            item.objectId == layer.sourceId
        } ?: return false
        val option = theme.findOptionalFieldByKey(layerText.styleId) ?: return false
        // Both maps are filled only after the theme, text and field lookups all succeed.
        fieldMap[view.id] = option
        layerMap[view.id] = layer
        val rect = computeLayerRect(layer)
        updateHolderBounds(view, rect, designWidth, designHeight)
        // All effects are reset to plain defaults, so only the patterns processed below turn
        // gradient-free shader, stroke, shadow or background on.
        view.gradienEnable = false
        view.textShaderEnable = false
        view.textStroke = false
        view.setBackgroundColor(Color.TRANSPARENT)
        view.setPadding(0, 0, 0, 0)
        view.setShadowLayer(0f, 0f, 0f, 0)
        // Posted because fitTextToView divides by view.width, which is only known after layout.
        themeLayout.post { fitTextToView(view) }

        val defGravity = Gravity.START
        // Both aligns START, or any pair not listed, give START; otherwise each hAlign/vAlign pair
        // picks a gravity, e.g. CENTER with END gives CENTER_HORIZONTAL or BOTTOM.
        val gravity: Int = when {
            option.hAlign != Align.START.value || option.vAlign != Align.START.value -> {
                when {
                    option.hAlign == Align.START.value && option.vAlign == Align.CENTER.value -> Gravity.CENTER_VERTICAL
                    option.hAlign == Align.START.value && option.vAlign == Align.END.value -> Gravity.BOTTOM
                    option.hAlign == Align.CENTER.value && option.vAlign == Align.START.value -> Gravity.CENTER_HORIZONTAL
                    option.hAlign == Align.CENTER.value && option.vAlign == Align.CENTER.value -> Gravity.CENTER
                    option.hAlign == Align.CENTER.value && option.vAlign == Align.END.value -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    option.hAlign == Align.END.value && option.vAlign == Align.START.value -> Gravity.END
                    option.hAlign == Align.END.value && option.vAlign == Align.CENTER.value -> Gravity.END or Gravity.CENTER_VERTICAL
                    option.hAlign == Align.END.value && option.vAlign == Align.END.value -> Gravity.END or Gravity.BOTTOM
                    else -> defGravity
                }
            }
            else -> {
                defGravity
            }
        }
        view.setGravity(gravity)

        option.fontDesc?.fontName?.let {
            val typeface = fontApi!!.getFontByName(it)
            view.setTypeface(typeface)
        }

        // A pattern whose color is missing or unparsable is skipped, except SHADER, which falls
        // back to color 0; a later pattern of the same style overrides an earlier one.
        option.patterns.forEach { pattern ->
            val color = pattern.color?.toColorOrNull() ?: if (pattern.style == Pattern.SHADER.value) 0 else return@forEach

            when(pattern.style) {
                Pattern.TEXT.value -> {
                    view.setTextColor(color)
                }
                Pattern.STROKE.value -> {
                    view.textStroke = true
                    view.textStrokeColor = color
                    view.textStrokeWidth = (pattern.width ?: 0).toFloat()
                }
                Pattern.SHADER.value -> {
                    view.textShaderEnable = true
                    // The pattern distance becomes the first setShadowLayer argument, with fixed
                    // 3-pixel values for the other two.
                    val x = (pattern.distance ?: 0).toFloat()
                    val y = 3f
                    val colorShadow = pattern.color?.toColorOrNull() ?: 0
                    view.setShadowLayer(x, y, 3f, colorShadow)
                }
                Pattern.BACKGROUND.value -> {
                    view.setBackgroundColor(color)
                }
            }
        }

        applyRotation(view, layer)
        // The result is the visibility callers apply: true unless the layer is marked hidden.
        return !layer.isLayerHidden()
    }

    fun removeLayer(view: View) {
        val layer = getLayer(view) ?: return
        val id = view.id
        // Both map entries are dropped first; the target check then goes through the view found by
        // the layer's sourceId.
        layerMap.remove(id)
        fieldMap.remove(id)
        if (findViewBySourceId(layer.sourceId ?: "") == themeLayout.targetView) {
            themeLayout.resetTargetLayer()
        }
        imageHolders.find { layerHolder ->
            layerHolder.anchor == view
        }?.let {
            imageHolders.remove(it)
        }
        // The view leaves themeLayout before the layer is removed from the theme.
        themeLayout.removeView(view)
        theme?.removeLayer(layer)
    }

    fun applyRotation(container: View, layer: Composition.Layer?) {
        // Rotation changes only when the layer defines rotationZ; otherwise the view keeps its
        // current rotation.
        layer?.transform?.rotationZ?.let {
            container.rotation = it.toFloat()
        }
    }

    fun computeLayerRect(layerDef: Composition.Layer): RectF {
        // scalar holds percentages, defaulting to 100 for a missing transform or scalar.
        val scaleX = (layerDef.transform?.scalar?.get(0) ?: 100f) / 100f
        val scaleY = (layerDef.transform?.scalar?.get(1) ?: 100f) / 100f
        val pair = layerDef.getLayerPosition()
        val left = pair.x.toFloat()
        val top = pair.y.toFloat()
        // The layer must define width and height.
        val width = layerDef.width!!
        val height = layerDef.height!!
        val rect = RectF(
            left,
            top,
            left + width,
            top + height
        )
        val matrix = matrix
        matrix.reset()
        // Scaling about the centre keeps the rect centred. For example, a layer at (100, 200)
        // sized 300×100 with scalar [50, 200] has centre (250, 250) and maps to (175, 150, 325,
        // 350).
        matrix.setScale(scaleX, scaleY, rect.centerX(), rect.centerY())
        matrix.mapRect(rect)
        return rect
    }

    /**
     * 图层镜像时旋转
     */
    fun applyFlipRotation(container: View, layer: Composition.Layer) {
        // A 180-degree Y rotation mirrors the view horizontally; 0 restores it.
        val degree = if (isFlippedX(layer)) 180f else 0f
        when (container) {
            surfaceContainer -> {
                surfaceContainer.sourceView?.rotationY = degree
            }
            else -> {
                // Other containers are mirrored only for sticker layers, and only through child 0,
                // the ImageView added by addImageLayer.
                if (layer.usage == Usage.STICKER.value) {
                    (container as? ViewGroup)?.getChildAt(0)?.rotationY = degree
                }
            }
        }
    }

    fun updateHolderBounds(view: View, rect: RectF, width: Int, height: Int) {
        // The three fixed views are matched by identity; any other view is looked up in
        // imageHolders, and when no holder matches nothing is changed.
        val holder = when {
            view == surfaceContainer -> surfaceContainerHolder
            view == primaryText -> primaryTextHolder
            view == secondaryText -> secondaryTextHolder
            else -> {
                imageHolders.find {
                    it.anchor == view
                }
            }
        }

        holder?.apply {
            // The rect's left, top, width and height (not right and bottom) are passed, with the
            // design size as the parent size.
            applyPercentLayout(
                startWidth = rect.left.toInt(),
                topHeight = rect.top.toInt(),
                endWidth = rect.width().toInt(),
                bottomHeight = rect.height().toInt(),
                parentWidth = width,
                parentHeight = height
            )
        }
    }

    /**
     * The parameter shadows the property, so any StrokeTextView with a field entry can be refitted
     * after pending layout.
     */
    fun refreshText(primaryText: StrokeTextView) {
        themeLayout.post { fitTextToView(primaryText) }
    }

    /**
     * Scales a text view's font size from its layer's width to the view's width, and its leading
     * and padding by the scale ratio (posted, so it runs once the view is laid out).
     */
    fun fitTextToView(view: StrokeTextView) {
        val field = fieldMap[view.id] ?: return
        val layer = getLayer(view) ?: return
        // Font size scales from layer width to view width; fontSize 60 on a 600-wide layer shown
        // 300 wide gives 30 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, field.fontSize.toFloat() / layer.width * view.width)
        // Leading and padding go from design to preview pixels by dividing by scaleRatio; leading
        // 20 at ratio 2 becomes 10.
        TextLayoutHelper.setLeading(view, (field.leading / scaleRatio).toInt())
        val padding = field.padding
        view.setPadding((padding.left / scaleRatio).toInt(), (padding.top / scaleRatio).toInt(),
            (padding.right / scaleRatio).toInt(), (padding.bottom / scaleRatio).toInt())
    }
}
