/*
 * Hosts the live-cut preview: a surface container for the video image, a title and a subtitle text
 * view, and sticker image views, each placed and styled from the layers of a theme (MThemeInfo).
 * loadTheme hands the theme to a LiveCutLayerManager, which holds the shared state (the theme,
 * layerMap and fieldMap keyed by view id, and the image holders), and rebuilds the views from the
 * composition's layers. Border gestures from RemovableView and the public setters then change both
 * the on-screen view and the theme model. Most edits end in notifyLayerChanged, which passes the
 * theme, and the title only when asked, to onLayerChangeListener. Until a theme is loaded, the
 * model writes are skipped and notifyLayerChanged does nothing.
 */
package com.prilanor.android.module.live_cut.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.common.widget.text.StrokeTextViewMediator
import com.prilanor.android.common.widget.text.TextLayoutHelper
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.addStickerLayer
import com.prilanor.android.module.ext.addTextAnimation
import com.prilanor.android.module.ext.applyTextLayout
import com.prilanor.android.module.ext.changeTextBackgroundColor
import com.prilanor.android.module.ext.changeTextColor
import com.prilanor.android.module.ext.changeTextStroke
import com.prilanor.android.module.ext.clearTextAnimation
import com.prilanor.android.module.ext.findLayerByOptionalFieldKey
import com.prilanor.android.module.ext.findLayerByUsage
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.findTitleField
import com.prilanor.android.module.ext.getBackgroundColor
import com.prilanor.android.module.ext.getBackgroundImageUrl
import com.prilanor.android.module.ext.isLandscape
import com.prilanor.android.module.ext.removeTextBackground
import com.prilanor.android.module.ext.removeTextStroke
import com.prilanor.android.module.ext.setTextAlignment
import com.prilanor.android.module.ext.setTextFontSize
import com.prilanor.android.module.ext.setTextStrokeWidth
import com.prilanor.android.module.ext.toggleFlipX
import com.prilanor.android.module.ext.updateTextAnimationDuration
import com.prilanor.android.module.ext.changeTextFont
import com.prilanor.android.module.ext.changeTitleText
import com.prilanor.android.module.live_cut.LayerBitmapTarget
import com.prilanor.android.module.live_cut.LiveCutLayerManager
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.view.core.container.SurfaceContainer
import com.bumptech.glide.Glide
import com.prilanor.android.view.common.ViewUtils
import java.net.URI
import kotlin.math.min

/**
 * Editable preview surface whose child views mirror theme layers; the selected view is
 * RemovableView's targetView, and most setters act on it.
 */
class ThemeLayout @JvmOverloads constructor (
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): RemovableView(context, attrs, defStyleAttr) {

    /*图层改变回调*/
    var onLayerChangeListener: ((MThemeInfo,/*标题*/String?) -> Unit)? = null

    /*有图层被选中*/
    var onViewSelect: (View,Usage) -> Unit = { _, _ -> }

    /*有图层被取消选中*/
    var onViewCancelSelect: (View,Usage) -> Unit = { _, _ -> }

    /*有图层被关闭*/
    var onViewClosed: (View,Usage) -> Unit = { _, _ -> }

    /* 点击已选中的图层 */
    var onBorderClickListener: (View) -> Unit = { }

    /**
     * Set by loadTheme: false on the first load and true once a different theme replaces a loaded
     * one. Reloading an equal theme leaves it as it was.
     */
    var themeChanged: Boolean = false
    /**
     * The title, subtitle and surface container all come from the inflated layout and are shared
     * with themeController, which positions them.
     */
    val titleView: StrokeTextView
    val subtitleView: StrokeTextView
    val surfaceContainer: SurfaceContainer

    /**
     * Created last in init, because it needs the three views above to exist; its layerMap and
     * fieldMap are keyed by view id.
     */
    val themeController: LiveCutLayerManager

    init {
        // Inflates the layout into this view, so the findViewById calls below must come after it.
        inflate(context, R.layout.include_live_container, this)
        titleView = findViewById<StrokeTextView>(R.id.tvTitle)!!
        subtitleView = findViewById<StrokeTextView>(R.id.tvSubtitle)!!
        surfaceContainer = findViewById<SurfaceContainer>(R.id.surfaceContainer)!!

        // Switches the source view to a translucent pixel format once (SurfaceView) or makes it
        // non-opaque (TextureView), so pixels with alpha are not drawn as solid. The flag stops
        // this from running twice.
        if (!surfaceContainer.surfaceTransparent) {
            surfaceContainer.surfaceTransparent = true
            when (val sourceView = surfaceContainer.sourceView) {
                is SurfaceView -> sourceView.holder.setFormat(PixelFormat.TRANSLUCENT)
                is TextureView -> sourceView.isOpaque = false
            }
        }

        // Forces the container's z-order to [1, 0], copying at most two entries, e.g. [0, 1]
        // becomes [1, 0]. The surface is refreshed so the new order applies, and the container
        // background is reset to fillBackground or black.
        val zOrderDefault = intArrayOf(1, 0)
        if (!zOrderDefault.contentEquals(surfaceContainer.zOrder)) {
            for (index in 0 until min(2, surfaceContainer.zOrder.size)) {
                surfaceContainer.zOrder[index] = zOrderDefault[index]
            }
            surfaceContainer.refreshSurface()
            val fillBackground = surfaceContainer.fillBackground
            if (fillBackground == null) {
                surfaceContainer.setBackgroundColor(Color.BLACK)
            } else {
                surfaceContainer.background = fillBackground
            }
        }

        // Precondition: the context must implement ViewComponent, or this cast throws
        // ClassCastException.
        themeController = LiveCutLayerManager(context as ViewComponent, this, titleView, subtitleView, surfaceContainer)
        borderLineColor = getColor(R.color.app_theme_color)
    }

    /**
     * Null until loadTheme has set a theme.
     */
    fun getCurTheme(): MThemeInfo? {
        return themeController.theme
    }

    /**
     * Angle label shown during rotation, built on first use only; it is centred horizontally 32 dp
     * below the top of its parent.
     */
    val rotateTextLazy = lazy {
        TextView(context).apply {
            setTextColor(Color.WHITE)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = ViewUtils.dpToPx(32)
            }
        }
    }

    /**
     * Reading this property creates the label if it does not exist yet.
     */
    private val rotateText: TextView
        get() = rotateTextLazy.value


    val subtitleText: CharSequence
        get() = subtitleView.text

    val surface: Surface
        get() = surfaceContainer.surface

    val titleText: CharSequence
        get() = titleView.text

    fun syncLayoutToView(view: View) {
    }

    /**
     * Both branches store the new rect in the layer's holder bounds against this layout's current
     * size. For the surface container, the surface ratio is refit in a posted task, so it reads
     * the container's size after the new layout pass.
     */
    override fun applyRectLayout(view: View, rect: RectF) {
        if (view is SurfaceContainer) {
            themeController.updateHolderBounds(view, rect, width, height)
            view.post { fitSurfaceToBox(view) }
        } else {
            themeController.updateHolderBounds(view, rect, width, height)
        }
    }

    /**
     * Does the same as applyRectLayout, as a public entry point.
     */
    fun layoutAtTarget(view: View, rect: RectF) {
        if (view is SurfaceContainer) {
            themeController.updateHolderBounds(view, rect, width, height)
            view.post { fitSurfaceToBox(view) }
        } else {
            themeController.updateHolderBounds(view, rect, width, height)
        }
    }

    /**
     * Adds the label on the first rotation step only and shows the angle truncated toward zero,
     * e.g. 45.7 shows "45" and -12.3 shows "-12".
     */
    override fun rotateView(view: View, degree: Float) {
        super.rotateView(view, degree)
        if (rotateText.parent == null) {
            addView(rotateText)
        }
        rotateText.visibility = VISIBLE
        rotateText.text = degree.toInt().toString()
    }

    /**
     * The label is detached when the rotation ends and added again on the next rotation.
     */
    override fun notifyRotateEnd(view: View) {
        super.notifyRotateEnd(view)
        rotateText.visibility = GONE
        (rotateText.parent as? ViewGroup)?.removeView(rotateText)
    }

    /**
     * Rescales font, leading and padding from the layer's design width to the on-screen rect
     * width. Example: fontSize 60, layer width 600, rect width 300 gives scale 2, text size 30 px,
     * and leading 40 becomes 20. Views that are not text, or that have no field or layer, are left
     * as they are.
     */
    override fun onRectChanged(view: View, rect: RectF) {
        if (view is TextView) {
            val fieldB = themeController.fieldMap[view.id] ?: return
            val layerB = themeController.getLayer(view) ?: return
            val scale = layerB.width / rect.width()
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                fieldB.fontSize.toFloat() / layerB.width * rect.width()
            )
            TextLayoutHelper.setLeading(view, (fieldB.leading / scale).toInt())
            // Padding is divided by the layer-to-rect scale, as the leading is, so a shrunken box
            // gets smaller padding; this is the same direction as the font size above.
            view.setPadding((fieldB.padding.left / scale).toInt(),
                (fieldB.padding.top / scale).toInt(),
                (fieldB.padding.right / scale).toInt(),
                (fieldB.padding.bottom / scale).toInt(),
            )
        }
    }

    /*边框状态变化时同步图层*/
    override fun onBorderStateChanged(state: RemovableView.BorderState, view: View?) {
        // The parent's border handling runs first; a null view then ends the call.
        super.onBorderStateChanged(state, view)
        if (view == null)
            return
        // Views that are not the title, subtitle or surface are reported as STICKER.
        val usage = getUsageOfView(view)
        when (state) {
            RemovableView.BorderState.SHOW -> onViewSelect(view, usage)
            RemovableView.BorderState.HIDE -> onViewCancelSelect(view, usage)
            // Any gesture end commits the view's new geometry to the theme.
            RemovableView.BorderState.MOVE_END,
            RemovableView.BorderState.EXPAND_END,
            RemovableView.BorderState.SCALE_END,
            RemovableView.BorderState.ROTATE_END -> {
                // Only text layers can be dropped by dragging: a text view counts as inside while
                // it is still a child and its bounds overlap this layout. For example, with width
                // 720 a view whose left is 730 is outside and its layer is removed. Stickers and
                // the image are synced even when they are fully off-screen.
                if (usage == Usage.TITLE || usage == Usage.CONTENT) {
                    // 文本被移出画面时移除对应图层
                    val inside = view.parent == this
                            && view.left < width
                            && view.right > 0
                            && view.top < height
                            && view.bottom > 0
                    if (!inside) {
                        themeController.removeLayer(view)
                        onViewCancelSelect(view, usage)
                    } else {
                        themeController.syncViewToTheme(view)
                    }
                } else {
                    themeController.syncViewToTheme(view)
                }
                // Runs after every gesture end, whether the layer was removed or synced.
                notifyLayerChanged()
            }
            else -> {}
        }
    }

    /**
     * Fires when the already-selected view is tapped again.
     */
    override fun onTargetClick(view: View) {
        onBorderClickListener(view)
    }

    /*关闭图层*/
    override fun closeView(view: View) {
        // The layer leaves the model before the callbacks run, so the close listeners and the
        // change listener already see the theme without it.
        themeController.removeLayer(view)
        val usage = getUsageOfView(view)
        onCloseListener?.onClose(view)
        onViewClosed(view, usage)
        notifyLayerChanged()
    }

    fun setEditable(value: Boolean) {
        // Touch editing is locked whenever editing is turned off.
        isTouchLocked = !value
    }

    /*添加贴图*/
    fun addSticker(value: MStickerInfo?) {
        // A null sticker is ignored. With no theme, the layer and view are null, so selectTarget
        // gets null and notifyLayerChanged does nothing.
        if (value == null)
            return
        val curTheme = themeController.theme
        val layer = curTheme?.addStickerLayer(value)
        val view = if (layer == null)
            null
        else
            themeController.addImageLayer(layer)
        selectTarget(view)
        notifyLayerChanged()
    }

    /*改变视图元素的背景*/
    fun setViewBackgroundColor(color: String) {
        // Only a StrokeTextView target is changed. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, before anything is changed.
        val view = targetView as? StrokeTextView ?: return
        view.setBackgroundColor(Color.parseColor(color))
        // The return@run exits leave only this block, so the view change stays even when the model
        // has no field, theme or objectId, and notifyLayerChanged below still runs.
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            fieldB.objectId?.run { curTheme.changeTextBackgroundColor(color, this) }
        }
        notifyLayerChanged()
    }

    /*翻转目标图层*/
    fun resetTargetLayer() {
        // Mirrors the target horizontally: each call toggles flipX in the model and reapplies it
        // to the view, so two calls restore the original.
        targetView?.let { view ->
            themeController.layerMap[view.id]?.let { layer ->
                layer.toggleFlipX()
                themeController.applyFlipRotation(view, layer)
            }
        }
        notifyLayerChanged()
    }

    /*设置图片的比例模式*/
    fun setScaleMode(mode: ScaleMode) {
        // Only the layer's scaleMode in the model is changed; the view itself is not touched here.
        targetView?.let { target ->
            themeController.getLayer(target)?.scaleMode = mode.value
        }
        notifyLayerChanged()
    }

    /*设置描边宽度*/
    fun setTextStrokeWidth(progress: Int) {
        // The stroke is on only when progress is above 0. The width is divided by scaleRatio, as
        // setTextSizeAndPadding does for font size, e.g. progress 6 with ratio 2 gives 3. Only the
        // view changes here: nothing is written to the theme and listeners are not notified.
        val view = targetView as? StrokeTextView ?: return
        view.textStroke = progress > 0
        view.textStrokeWidth = progress / themeController.scaleRatio
    }

    /*对齐方式*/
    fun setTextAlign(alignType: Align) {
        // The gravity applies to any TextView target. The model stores the Align value with 0 as
        // its second argument, and a missing objectId is passed as "".
        run {
            val view = targetView as? TextView ?: return@run
            val gravity = when (alignType) {
                Align.START -> Gravity.START
                Align.END -> Gravity.END
                Align.CENTER -> Gravity.CENTER_HORIZONTAL
            }
            view.gravity = gravity
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            curTheme.setTextAlignment(alignType.value, 0, fieldB.objectId ?: "")
        }
        notifyLayerChanged()
    }

    /*设置动画*/
    fun setTextAnimation(value: MTextAnimation) {
        // Any target view is accepted, but the model changes only when its id has a text field.
        // The animation is added with a fixed 1f, and null fields of the animation become "".
        val view = targetView ?: return
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            curTheme.addTextAnimation(
                fieldB.objectId ?: "",
                value.id ?: "",
                1f,
                value.name ?: "",
                value.resourceUrl ?: ""
            )
        }
        notifyLayerChanged()
    }

    /*改变动画进度*/
    fun setTextAnimationProgress(value: Float) {
        // Needs the field's layer to already carry a text animation; that animation's sourceId
        // picks which entry gets the new duration value. Otherwise the model is left unchanged.
        val view = targetView ?: return
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            val layerContent = curTheme.findLayerByOptionalFieldKey(
                fieldB.objectId ?: ""
            ) ?: return@run
            val animation = layerContent.textAnimation ?: return@run
            val curTheme1 = themeController.theme ?: return@run
            curTheme1.updateTextAnimationDuration(
                fieldB.objectId ?: "",
                animation.sourceId,
                value
            )
        }
        notifyLayerChanged()
    }

    /*设置字体颜色*/
    fun setTextColor(color: String) {
        // Unlike the stroke setters, any TextView target is accepted here.
        val view = targetView as? TextView ?: return

        view.setTextColor(Color.parseColor(color))
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            fieldB.objectId?.run { curTheme.changeTextColor(color, this) }
        }
        notifyLayerChanged()
    }

    /*设置字体大小, 在预览窗中的像素大小*/
    fun setTextSizeAndPadding(size: Int, fitSize: Boolean) {
        // Keeps the field's leading-to-font ratio. Example: fontSize 40 and leading 60 give a
        // ratio of 1.5, so size 30 gives leading 45, while the text size becomes 30 / scaleRatio
        // px. The padding is scaled by the same ratio.
        val view = targetView as? StrokeTextView ?: return
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val lineSpaceRatio = fieldB.leading.toFloat() / fieldB.fontSize
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat() / themeController.scaleRatio)
            TextLayoutHelper.setLeading(view, (size.toFloat() * lineSpaceRatio).toInt())
            view.setPadding(
                (fieldB.padding.left / themeController.scaleRatio * lineSpaceRatio).toInt(),
                (fieldB.padding.top / themeController.scaleRatio * lineSpaceRatio).toInt(),
                (fieldB.padding.right / themeController.scaleRatio * lineSpaceRatio).toInt(),
                (fieldB.padding.bottom / themeController.scaleRatio * lineSpaceRatio).toInt(),
            )
            // The model keeps the raw size argument, not the scaled pixel size set on the view.
            themeController.theme?.setTextFontSize(size, fieldB.objectId ?: "")
            // Every field except CONTENT is laid out again from the view's current transform, text
            // and font. A font not found by name is looked up with "", and fontApi must be
            // non-null at this point.
            if (fieldB.usage != Usage.CONTENT.value) {
                val layer = themeController.getLayer(view) ?: return@run
                val viewInfo = themeController.createViewTransform(view)
                // 文本布局
                val fontName = (
                    themeController.theme?.findOptionalFieldByTextObjectId(layer.sourceId ?: "")?.fontDesc?.fontName ?: ""
                )
                themeController.theme?.applyTextLayout(
                    viewInfo,
                    layer.sourceId ?: "",
                    view.text?.toString() ?: "",
                    themeController.fontApi!!.getFontByName(fontName),
                    null
                )
            }
        }
        // The view is synced back to the theme and listeners are told only when fitSize is true;
        // otherwise only the model's font size and layout change.
        if (fitSize) {
            themeController.syncViewToTheme(view)
            notifyLayerChanged()
        }
    }

    /*加载主题*/
    fun loadTheme(value: MThemeInfo?) {
        // A null theme is ignored and keeps the current one.
        if (value == null)
            return
        val preTheme = themeController.theme
        if (preTheme == null) {
            themeChanged = false
        } else if (preTheme != value) {
            themeChanged = true
        }
        val viewGroup: ThemeLayout = this
        themeController.theme = value
        // Carries the title text on screen over into the new theme's title field, with that
        // field's font.
        val curTitle = viewGroup.titleText.toString()
        value.changeTitleText(
            curTitle,
            themeController.fontApi!!.getFontByName(value.findTitleField()?.fontDesc?.fontName ?: "")
        )

        // The design size falls back to 720 x 1280 when the theme gives no configure width or
        // height.
        themeController.designHeight = value.configure?.height ?: 1280
        themeController.designWidth = value.configure?.width ?: 720
        // Clears the previous theme's layer map, text views and sticker anchors before the new
        // layers are attached.
        themeController.layerMap.clear()
        viewGroup.removeView(themeController.secondaryText)
        viewGroup.removeView(themeController.primaryText)
        themeController.imageHolders.forEach {
            viewGroup.removeView(it.anchor)
        }
        themeController.imageHolders.clear()
        // Layers are attached in composition order, and usage decides the holder; other usages are
        // skipped. The surface container's id is the layerMap key for IMAGE layers, so a later
        // IMAGE layer replaces an earlier one.
        value.composition?.layers?.forEach { layer ->
            when {
                layer.usage == Usage.TITLE.value -> {
                    themeController.attachPrimaryText(layer)
                }
                layer.usage == Usage.CONTENT.value -> {
                    themeController.attachSecondaryText(layer)
                }
                layer.usage == Usage.STICKER.value -> {
                    themeController.addImageLayer(layer)
                }
                layer.usage == Usage.IMAGE.value -> {
                    val image = themeController.surfaceContainer
                    themeController.layerMap[image.id] = layer
                    // The image rect is set against the design size, not this view's current size.
                    themeController.updateHolderBounds(
                        image, themeController.computeLayerRect(layer), themeController.designWidth, themeController.designHeight
                    )
                    themeController.applyFlipRotation(image, layer)
                    themeController.applyRotation(image, layer)
                    // Posted so the ratio is taken from the container's size after layout.
                    image.post(
                        Runnable { fitSurfaceToBox(image) }
                    )
                }

            }
        }
        // Black is the default. A background image URL takes priority and is loaded asynchronously
        // into backgroundTarget; the returns stop a theme color from also being applied.
        viewGroup.setBackgroundColor(Color.BLACK)
        value.getBackgroundImageUrl()?.let {
            themeController.imageLoader.loadTarget(themeController.backgroundTarget, it).start()
            return@loadTheme
        }
        value.getBackgroundColor()?.let {
            // The theme's color value is converted with toInt() before use.
            viewGroup.setBackgroundColor(it.toInt())
            return@loadTheme
        }
    }

    /*设置标题*/
    fun setTitleText(s: CharSequence) {
        // Syncs the new title into the theme but does not notify listeners.
        titleView.text = s
        themeController.syncViewToTheme(titleView)
    }

    /*清空目标蒙版*/
    fun clearTargetMask() {
        // Removes the text background from the model only; the view's own background is not
        // changed here.
        val target = targetView ?: return
        run {
            val fieldB = themeController.fieldMap[target.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            fieldB.objectId?.run { curTheme.removeTextBackground(this) }
        }
        notifyLayerChanged()
    }

    /*清空描边效果*/
    fun resetTargetEffect() {
        // Removes the stroke from the model only; the view's stroke flags stay as they are.
        val target = targetView ?: return
        run {
            val fieldB = themeController.fieldMap[target.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            fieldB.objectId?.run { curTheme.removeTextStroke(this) }
        }
        notifyLayerChanged()
    }

    /*清除选中文本的动画*/
    fun cancelSelectText() {
        // Clears the text animation of the target's field in the model.
        val target = targetView ?: return
        run {
            val fieldB = themeController.fieldMap[target.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            curTheme.clearTextAnimation(fieldB.objectId ?: "")
        }
        notifyLayerChanged()
    }

    /*返回当前布局属性*/
    fun getLayerOfView(view: View): Composition.Layer? {
        // Returns null when the view has no layer; the mediators below use this to see that a text
        // layer is absent.
        return themeController.getLayer(view)
    }

    /*创建控制字幕行为的工具类*/
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    fun createSubtitleMediator(subtitleSwitch: Switch): StrokeTextViewMediator {
        // On switch-on with no subtitle layer, default text is set and a CONTENT layer is added,
        // using the caption format for the theme's orientation. The newest CONTENT layer is then
        // moved to the end of the layer list, e.g. [IMAGE, CONTENT, STICKER] becomes [IMAGE,
        // STICKER, CONTENT]. The CONTENT layer that findLayerByUsage returns is attached to the
        // subtitle view.
        return StrokeTextViewMediator(subtitleSwitch, subtitleView,{
            if (it) {
                //显示子标题
                if (getLayerOfView(subtitleView) == null) {
                    val newSubtitle = getString(R.string.document_preview_default_subtitle)
                    subtitleView.text = newSubtitle
                    // 调整层级
                    if (themeController.getLayer(themeController.secondaryText) == null) {
                        val curTheme = themeController.theme
                        if (curTheme != null) {
                            themeController.layersBiz.currentLayer = null
                            val usage = Usage.CONTENT
                            val curT = if (curTheme.isLandscape()) {
                                themeController.layersBiz.configApi.config.videoConfig?.formats?.defaultFormatsLandscapeScreen?.caption
                            } else {
                                themeController.layersBiz.configApi.config.videoConfig?.formats?.defaultFormats?.caption
                            }
                            val selectedView = themeController.layersBiz.addText(curTheme, newSubtitle, usage, curT)
                            val layers = curTheme.composition?.layers
                            // Moves nothing when addText returned null or the last layer is
                            // already CONTENT.
                            if (selectedView != null
                                && layers != null
                                && layers.isNotEmpty()
                                && layers.last().usage != usage.value
                            ) {
                                layers.lastOrNull { it.usage == usage.value }?.run {
                                    layers.remove(this)
                                    layers.add(this)
                                }
                            }
                            curTheme.findLayerByUsage(Usage.CONTENT)?.run { themeController.attachSecondaryText(this) }
                        }
                    }
                }
            }
            // Runs on every toggle: the layer's hidden state follows the switch, and hiding also
            // deselects the view before listeners are notified.
            val hide = !it
            themeController.setLayerHidden(subtitleView, hide)
            if (hide)
                onViewCancelSelect(subtitleView, Usage.CONTENT)
            notifyLayerChanged()
        })
    }

    /*获取视图对应的图层分组*/
    fun getUsageOfView(view: View): Usage {
        // Views are matched by equality against the three fixed views; every other view, including
        // the rotation label, counts as STICKER.
        return when (view) {
            titleView -> Usage.TITLE
            subtitleView -> Usage.CONTENT
            surfaceContainer -> Usage.IMAGE
            else -> Usage.STICKER
        }
    }

    /*创建控制标题行为的工具类*/
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    fun createTitleMediator(titleSwitch: Switch): StrokeTextViewMediator {
        // Same flow as the subtitle mediator, but with the title format and TITLE usage.
        // titleChanged becomes true only when the default title is inserted, so only then does the
        // listener receive the title text.
        return StrokeTextViewMediator(titleSwitch, titleView,{
            var titleChanged = false
            if (it) {
                //显示标题
                if (getLayerOfView(titleView) == null) {
                    val newTitle = getString(R.string.document_preview_default_title)
                    titleView.text = newTitle
                    titleChanged = true
                    // 调整层级
                    if (themeController.getLayer(themeController.primaryText) == null) {
                        val curTheme = themeController.theme
                        if (curTheme != null) {
                            themeController.layersBiz.currentLayer = null
                            val usage = Usage.TITLE
                            val curT = if (curTheme.isLandscape()) {
                                themeController.layersBiz.configApi.config.videoConfig?.formats?.defaultFormatsLandscapeScreen?.title
                            } else {
                                themeController.layersBiz.configApi.config.videoConfig?.formats?.defaultFormats?.title
                            }
                            val selectedView = themeController.layersBiz.addText(curTheme, newTitle, usage, curT)
                            val layers = curTheme.composition?.layers
                            if (selectedView != null
                                && layers != null
                                && layers.isNotEmpty()
                                && layers.last().usage != usage.value
                            ) {
                                layers.lastOrNull { it.usage == usage.value }?.run {
                                    layers.remove(this)
                                    layers.add(this)
                                }
                            }
                            curTheme.findLayerByUsage(Usage.TITLE)?.run { themeController.attachPrimaryText(this) }

                        }
                    }
                }

            }
            val hide = !it
            themeController.setLayerHidden(titleView, hide)
            if (hide)
                onViewCancelSelect(titleView, Usage.TITLE)
            notifyLayerChanged(titleChanged)
        })
    }

    /*通知图层变化*/
    fun notifyLayerChanged(titleChanged: Boolean = false) {
        // Does nothing without a theme. The title string is passed only when titleChanged is true,
        // otherwise null.
        val curTheme = themeController.theme ?: return
        onLayerChangeListener?.invoke(
            curTheme,
            if (!titleChanged) null else titleText.toString()
        )
    }

    fun setSurfaceRatio(value: Float) {
        // The ratio is applied only when it differs from the current one.
        if (surfaceContainer.surfaceRatio != value) {
            surfaceContainer.setSurfaceRatio(value)
        }
    }

    fun setTextOpacity(progress: Int) {
        val view = targetView as? StrokeTextView ?: return
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            fieldB.objectId?.run { curTheme.setTextStrokeWidth(progress, this) }
        }
        notifyLayerChanged()
    }

    /**
     * Points the footage image with this objectId at a new key: the fileName is the last "/"
     * segment and imageKey is the URI path, e.g. "a/b/c.png" gives "c.png" and "a/b/c.png". URI
     * throws URISyntaxException for a string it cannot parse. The holder labelled with objectId is
     * reloaded only if its anchor is a FrameLayout whose first child is an ImageView with a layer;
     * Glide loads the bitmap without its memory cache, and the target notifies listeners when
     * done.
     */
    fun updateSegmentImage(objectId: String, imageKey: String) {
        themeController.theme?.footage?.images?.apply {
            firstOrNull { it.objectId == objectId }?.apply {
                this.imageUrl = imageKey
                this.fileName = imageKey.split("/").last()
                this.imageKey = URI(imageKey).path
                themeController.imageHolders.firstOrNull { it.label == objectId }?.anchor?.apply image@ {
                    ((this as? FrameLayout)?.getChildAt(0) as? ImageView)?.apply imageView@ {
                        themeController.getLayer(this@image)?.run {
                            themeController.component.appContext.let { activity ->
                                Glide.with(activity)
                                    .asBitmap()
                                    .load(imageKey)
                                    .skipMemoryCache(true)
                                    .into(LayerBitmapTarget(themeController, this, this@image, { notifyLayerChanged(false) }, this@imageView))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the container's own background, not its panel's.
     */
    fun setSurfaceBackground(background: Drawable?) {
        surfaceContainer.background = background
    }

    fun setSurfaceBackground(@ColorInt color: Int) {
        surfaceContainer.setBackgroundColor(color)
    }

    fun setSurfaceCallback(callback: SurfaceContainer.SurfaceListener) {
        // Replaces any previous listener; only one surface callback is kept.
        surfaceContainer.listener = callback
    }

    /*设置画面适配模式*/
    fun setSurfaceFitMode(fitMode: Int) {
        val container = surfaceContainer
        // setFitMode is called only when the mode actually changes.
        if (container.fitMode != fitMode) {
            container.setFitMode(fitMode)
        }
    }

    /**
     * Sets the panel inside the container, separate from the container background.
     */
    fun setSurfacePanelBackground(background: Drawable?) {
        surfaceContainer.panel.background = background
    }

    fun setSurfacePanelBackground(@ColorInt color: Int) {
        surfaceContainer.panel.setBackgroundColor(color)
    }

    /*设置描边颜色*/
    fun setTextStrokeColor(color: String) {
        // Changes the stroke color only; whether the stroke is drawn stays under textStroke.
        val view = targetView as? StrokeTextView ?: return
        view.textStrokeColor = Color.parseColor(color)
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            fieldB.objectId?.run { curTheme.changeTextStroke(color, this) }
        }
        notifyLayerChanged()
    }

    /*设置字体*/
    fun setTypeface(typefaceInfo: TypefaceInfo) {
        val view = targetView as? StrokeTextView ?: return
        // fontApi must be non-null here. The fit is posted, so it runs after this method returns,
        // after the theme sync and notification below.
        view.typeface = themeController.fontApi!!.getFontByName(typefaceInfo.fontName)
        post { themeController.fitTextToView(view) }
        run {
            val fieldB = themeController.fieldMap[view.id] ?: return@run
            val curTheme = themeController.theme ?: return@run
            fieldB.objectId?.run { curTheme.changeTextFont(typefaceInfo, this) }
        }
        themeController.syncViewToTheme(view)
        notifyLayerChanged()
    }

    /** Sizes the surface to the box its image layer gives the container. */
    private fun fitSurfaceToBox(container: SurfaceContainer) {
        // Example: a 720 x 1280 container gives a ratio of 0.5625.
        container.setSurfaceRatio(container.width * 1f / container.height)
    }
}
