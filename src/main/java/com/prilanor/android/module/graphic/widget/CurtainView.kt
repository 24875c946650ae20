/*
 * Renders an MThemeInfo template as an editable preview, with a LayerPreviewAdapter whose holders
 * pair each child view with a composition layer by index. applyTheme stores the theme, sets the
 * background source and aspect ratio, and has the adapter rebind. Selection goes from a layer
 * sourceId to a layer index to a holder, and that holder's view becomes targetView, which the
 * setSelect* methods then edit. themeRatio converts between on-screen pixels and template units in
 * both directions, for layout export, stroke widths and text sizes. The cover image reaches the
 * CoverViewHolder either as a URL (cover) or as a decoded default bitmap (coverSrc), and setting
 * either one clears the other.
 */
package com.prilanor.android.module.graphic.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import app.image.BitmapUtils
import app.image2.GlideRequestFactory
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.getDrawable
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.common.widget.text.TextLayoutHelper
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Composition.Layer
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.ConfigureBackGround
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findLayerByOptionalFieldKey
import com.prilanor.android.module.ext.findLayerBySourceId
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.findTextByStyleId
import com.prilanor.android.module.ext.getBackgroundColor
import com.prilanor.android.module.ext.getBackgroundImageUrl
import com.prilanor.android.module.ext.isIpLayer
import com.prilanor.android.module.ext.isTextLayer
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.other.WeakProperty
import com.prilanor.android.module.graphic.widget.preview.BaseCurtainView
import com.prilanor.android.module.graphic.widget.preview.CoverViewHolder
import com.prilanor.android.module.graphic.widget.preview.CurtainBackView
import com.prilanor.android.module.graphic.widget.preview.CurtainViewHolder
import com.prilanor.android.module.graphic.widget.preview.HitTester
import com.prilanor.android.module.graphic.widget.preview.LayerPreviewAdapter
import com.prilanor.android.module.graphic.widget.preview.PreviewAdapter
import com.prilanor.android.module.graphic.widget.preview.PreviewItemHolder
import com.prilanor.android.module.graphic.widget.preview.PreviewItemsListener
import com.prilanor.android.module.graphic.widget.preview.TextViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Acts as the adapter's PreviewItemsListener, so holder changes come back through onItemsChanged
 * and are passed on as layer updates.
 */
class CurtainView : BaseCurtainView<MThemeInfo>, PreviewItemsListener {

    /**
     * Holds the background state; backColor, backVideo and backUrl below read and write through
     * it.
     */
    private val backgroundController = CurtainBackView(this, null, 2)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The adapter is a LayerPreviewAdapter; getCurtainAdapter, getLayerIndex and
        // getLayerOfView rely on that when they cast it back. Setting this view as its listener
        // sends removals and rebinds to onItemsChanged.
        adapter = LayerPreviewAdapter(this) as PreviewAdapter<MThemeInfo>
        adapter?.listener = this
        setBorderLineColor(ContextCompat.getColor(getContext(), R.color.app_theme_color))
    }

    /**
     * Built only on the first rotation. The constraints pin it to the parent's start, end and top,
     * which centres it horizontally 32dp below the top edge.
     */
    private val rotateTextDelegate = lazy {
        TextView(context).apply {
            setTextColor(Color.WHITE)
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = ViewUtils.dpToPx(context, 32f)
            }
        }
    }

    /**
     * The request factory is created on the first read of glideLoader, not at construction.
     */
    private val glideLoaderDelegate = lazy {
        GlideRequestFactory.fromOwner(context)
    }

    /**
     * Looked up again on every read, so it follows the holders the adapter builds on refresh. It
     * is null when no IMAGE holder exists or the first one is not a CoverViewHolder.
     */
    private val coverViewHolder: CoverViewHolder?
        get () {
            return (adapter?.getHoldersByType(Usage.IMAGE.value)?.firstOrNull() as? CoverViewHolder)
        }

    /**
     * The first CONTENT holder, if it is a TextViewHolder; the subTitle setter writes through it.
     */
    private val subTitleViewHolder: TextViewHolder?
        get () {
            return (adapter?.getHoldersByType(Usage.CONTENT.value)?.firstOrNull() as? TextViewHolder)
        }

    /**
     * The first TITLE holder, if it is a TextViewHolder; the title setter writes through it.
     */
    private val titleViewHolder: TextViewHolder?
        get () {
            return (adapter?.getHoldersByType(Usage.TITLE.value)?.firstOrNull() as? TextViewHolder)
        }

    /**
     * Per-layer boolean values, created with false and written by setLayerFlag; selectFirstSticker
     * marks the first sticker layer true.
     */
    val layerFlags = WeakProperty<Layer, Boolean>(false)

    /**
     * Only applyTheme assigns it. While it is null, methods such as setThemeTypeface,
     * findLayerIndex and getFieldObjectId return early or report no match.
     */
    internal var theme: MThemeInfo? = null
    /**
     * 背景颜色
     */
    var backColor: Int
        get() = backgroundController.backColor
        set(value) {
            backgroundController.backColor = value
        }
    /**
     * 背景视频
     */
    var backVideo: String
        get() = backgroundController.backVideo
        set(value) {
            backgroundController.backVideo = value
        }

    /**
     * 背景图片
     */
    var backUrl: String
        get() = backgroundController.backUrl
        set(value) {
            backgroundController.backUrl = value
        }

    /**
     * 获取资源加载器
     */
    private val glideLoader: GlideRequestFactory
        get() = glideLoaderDelegate.value

    /**
     * 选中的文本内容
     */
    fun setSelectText(text: String) {
        // Without a selected view it logs and returns. A selected view whose holder is not a
        // TextViewHolder is left unchanged.
        val view = targetView ?: kotlin.run {
            Log.e("CurtainView", "targetView must not be null")
            return
        }
        val holder = adapter?.findHolder(view) as? TextViewHolder
        holder?.setTextContent(text)
    }

    /**
     * 封面图两种模式
     */
    fun setCoverScaleType(scaleType: ImageView.ScaleType) {
        // Only FIT_CENTER and CENTER_CROP reach the cover view; any other scale type is ignored.
        if (scaleType == ImageView.ScaleType.FIT_CENTER || scaleType === ImageView.ScaleType.CENTER_CROP) {
            (coverViewHolder?.view as BlurBackImageView).scaleType = scaleType
        }
    }

    /**
     * 设置选中文本框的背景
     */
    fun setSelectTextStickerBackground(url: String) {
        val view = targetView ?: kotlin.run {
            Log.e("CurtainView", "targetView must not be null")
            return
        }
        // The layer is read before selectTargetView runs, because that call re-applies the theme
        // and refreshes the adapter. The sourceId is then used to find the holder again after the
        // refresh.
        val curLayer = getLayerOfView(view)
        val sourceId = curLayer?.sourceId
        theme?.let {
            selectTargetView(sourceId)
        }
        val index = findLayerIndex(sourceId)
        val holder = if (index < 0) null else adapter?.getHolderAt(index) as? CurtainViewHolder
        // Only text holders get the background image path; other holder types are skipped.
        if (holder != null && holder is TextViewHolder) {
            holder.backLoader.imagePath = url
        }
    }

    /**
     * 设置选中Text文本颜色
     */
    fun setSelectViewTextColor(@ColorInt color: Int) {
        val view = targetView
        // The check needs a TextView target, so image or sticker selections are logged and left
        // alone.
        if (view == null || view !is TextView) {
            Log.e("CurtainView", "targetView must not be null or it must not be textView")
            return
        }
        view.setTextColor(color)
    }

    /**
     * 设置选中Text文本描边颜色
     */
    fun setSelectViewTextStrokeColor(@ColorInt color: Int) {
        val view = targetView
        // A plain TextView passes this check, but the safe cast below changes the stroke colour
        // only on a StrokeTextView.
        if (view == null || view !is TextView) {
            Log.e(
                "CurtainView",
                "targetView must not be null or it must not be textView"
            )
            return
        }
        (view as? StrokeTextView)?.textStrokeColor = color
    }

    fun setSelectViewTextStrokeWidth(size: Int) {
        if (targetView == null) {
            Log.e("CurtainView", "targetView must not be null")
            return
        }
        // The size is in template units; applyTextStrokeWidth converts it to view pixels.
        applyTextStrokeWidth(size, targetView!!)
    }

    /**
     * A size of 0 or less turns the stroke off, but the width is still written. The width is
     * divided by themeRatio to get pixels: with a template width of 1080 and a view width of 540,
     * the ratio is 2, so a size of 8 gives a stroke of 4px.
     */
    fun applyTextStrokeWidth(size: Int, view: View) {
        (view as? StrokeTextView)?.textStroke = size > 0
        (view as? StrokeTextView)?.textStrokeWidth = size / themeRatio
    }

    /**
     * 更新模板目前的属性
     */
    fun setTheme(theme: MThemeInfo) {
        // Passes cropState true, so applyTheme hides the apply views before it rebinds.
        applyTheme(theme, true)
    }

    /**
     * 设置模板字体
     */
    fun setThemeTypeface(typefaces: List<TypefaceInfo>?) {
        val theme = theme ?: return
        // For each optional field, a font is applied only when its fontDesc names a typeface in
        // the given list; a null list changes nothing. The field's objectId locates the layer, and
        // the layer's index locates the text holder.
        theme.optionalFields?.values?.forEach { field ->
            val fontDesc = field.fontDesc
            if (fontDesc != null && typefaces != null) {
                val typeface = typefaces.firstOrNull { fontDesc.fontName == it.fontName }
                if (typeface != null) {
                    val layer = findLayerByOptionalFieldKey(theme, field.objectId ?: "")
                    val index = if (layer != null) getLayerIndex(layer) else -1
                    (adapter?.getHolderAt(index) as? TextViewHolder)?.applyFont(typeface.fontName, false)
                }
            }
        }
    }

    //选中第一个sticker
    fun selectFirstSticker() {
        val theme = theme
        val ls = theme?.composition?.layers
        val curLayer: Composition.Layer? = if (theme != null && ls != null) {
            // Picks the first layer that is both an IP layer and of STICKER usage. Without a theme
            // or layers, no flag is set.
            ls.firstOrNull { it.isIpLayer() && it.usage == Usage.STICKER.value }
        } else null
        if (curLayer != null) {
            setLayerFlag(curLayer, true)
        }
        // Called with no argument, so after the flag is stored it reselects the current target's
        // layer rather than the sticker.
        refreshTargetView()
    }

    @JvmOverloads
    fun refreshTargetView(sourceId: String? = targetView?.let { getLayerOfView(it) }?.sourceId) {
        selectTargetView(sourceId)
    }

    /**
     * 当前封面图，读取时总是返回 null
     */
    private var coverSrc: Bitmap?
        get() = null
        set(value) {
            // A non-null bitmap clears the cover URL first. The cover setter does not reset
            // coverSrc for an empty string, so the two setters do not call each other in a loop.
            if (value != null) {
                cover = ""
            }
            val holder = coverViewHolder
            if (holder != null) {
                holder.coverBitmap = value
                if (value != null) {
                    holder.setUrl("")
                }
                (holder.view as BlurBackImageView).showBlurredBackground(holder.coverBitmap)
            }
        }

    fun setLayoutState(state: Boolean) {
    }

    fun selectTargetView(sourceId: String?) {
        // The theme is re-applied with cropState false, so every holder rebinds before the new
        // target is looked up. targetView is null when there is no adapter or no holder is
        // returned.
        theme?.let {
            applyTheme(it, false)
        }
        val adapter = this.adapter
        val index = findLayerIndex(sourceId)
        val holder = adapter?.getHolderAt(index)
        targetView = holder?.view
    }

    override fun onItemsChanged(holders: List<PreviewItemHolder<*>>) {
        // Each holder is mapped back to its layer through its view; holders with no matching layer
        // produce no callback.
        holders.forEach {
            val curLayer = getLayerOfView(it.view)
            if (curLayer != null) {
                viewNotifyListener?.onLayerUpdated(curLayer)
            }
        }
    }

    /**
     * Tracks a pending default-cover decode, so a later updateCoverUrl can cancel it before it
     * overwrites a newer cover.
     */
    private var coverLoadJob: Job? = null

    var cover: String = ""
        set(value) {
            field = value
            // A non-empty URL drops any bitmap cover. The URL, even an empty one, is always passed
            // to the cover holder.
            if (value.isNotEmpty()) {
                coverSrc = null
            }
            coverViewHolder?.setUrl(value)
        }

    fun updateCoverUrl(url: String?, @DrawableRes coverResId: Int = defaultCoverResId, delay: Boolean = true) {
        // Cancelling first keeps a slow decode of the default drawable from landing after a newer
        // URL or bitmap.
        coverLoadJob?.cancel()
        if (url.isNullOrEmpty()) {
            if (delay) {
                // The coroutine is tied to the context, so the context must be a ViewComponent or
                // this cast throws. The drawable is decoded on the IO dispatcher, and coverSrc is
                // assigned after withContext returns.
                coverLoadJob = ComponentCoroutines.launchComponent(context as ViewComponent) {
                    val def = withContext(Dispatchers.IO) {
                        BitmapUtils.drawableToBitmap(getDrawable(coverResId))
                    }
                    coverSrc = def
                    coverLoadJob = null
                }
            } else {
                // With delay off, the default drawable is decoded on the calling thread.
                coverSrc = BitmapUtils.drawableToBitmap(getDrawable(coverResId))
            }
        } else {
            coverLoadJob = null
            cover = url
        }
    }

    fun syncLayoutToView(view: View) {
    }

    override fun notifyBorderState(state: RemovableView.BorderState, view: View?) {
        // The base handling runs first. Views without a layer get no mirror change and no
        // callback.
        super.notifyBorderState(state, view)
        if (view != null) {
            val layer = getLayerOfView(view)
            if (layer != null) {
                val lp = view.layoutParams
                if (lp is RemovableView.RLayoutParams) {
                    if (layer.usage == Usage.IMAGE.value || layer.usage == Usage.STICKER.value) {
                        // Image and sticker views below 60dp in either dimension show the mirror,
                        // and text layers below 40dp do. For example, an image view 50dp wide and
                        // 200dp tall shows it.
                        lp.isShowMirror = view.width < ViewUtils.dpToPx(context, 60f) || view.height < ViewUtils.dpToPx(context, 60f)
                    } else if (layer.isTextLayer()) {
                        lp.isShowMirror = view.width < ViewUtils.dpToPx(context, 40f) || view.height < ViewUtils.dpToPx(context, 40f)
                    }
                }
                // The layer's raw usage value is mapped to the Usage enum, falling back to NONE
                // when no constant matches.
                val usage = Usage.values().firstOrNull { it.value == layer.usage } ?: Usage.NONE
                borderStateListener2?.onBorderStateChanged(state, view, usage)
            }
        }
    }

    override fun notifyClose(view: View) {
        // The close listener is told before the holder is removed, so it still sees the view
        // attached.
        onCloseListener?.onClose(view)
        val adapter = adapter
        if (adapter != null) {
            val index = adapter.indexOfView(view)
            // A negative index means the view has no holder, and nothing is removed.
            if (index > adapter.holders.size || index < 0) {
                return
            }
            // The holder is taken out of the list, its view is detached from its parent, the
            // listener receives it, and then updateIndices renumbers the holders that remain.
            val holder = adapter.holders.removeAt(index)
            if (holder != null) {
                holder.onShow()
                val parent = holder.view.parent
                if (parent is ViewGroup) parent.removeView(holder.view)
                val listener = adapter.listener
                if (listener != null) {
                    listener.onItemsChanged(arrayListOf(holder))
                }
            }
            adapter.updateIndices()
        }
    }


    override fun shouldSelectBehind(view: View, candidate: View, x: Float, y: Float): Boolean {
        // Only holders that implement HitTester decide whether a touch passes through to the view
        // behind. All other views keep the touch.
        return (adapter?.findHolder(view) as? HitTester)?.hitTest(x, y) ?: kotlin.run {
            false
        }
    }

    /**
     * Template units per view pixel. For example, a configure width of 1080 on a 360px-wide view
     * gives 3. It is 1 before layout, while the width is 0, and 0 when the theme or configure
     * width is missing. getViewLayout multiplies by it, and stroke and text-size setters divide by
     * it.
     */
    private val themeRatio: Float
        get() {
            if (width == 0) return 1f
            return (theme?.configure?.width ?: 0) / this.width.toFloat()
        }

    /**
     * 将viewRect转换成layerRect
     * @param view View
     * @return ViewInfo
     */
    fun getViewLayout(view: View) = ViewInfo(
        rect = RectF(
            view.left * themeRatio,
            view.top * themeRatio,
            (view.left + view.width) * themeRatio,
            (view.top + view.height) * themeRatio
        ),
        rotateZ = view.rotation,
        scaleX = view.scaleX,
        scaleY = view.scaleY,
        textSize = if (view is TextView) {
            // The text size is truncated to whole pixels before scaling: 23.7px at ratio 3 gives
            // 69. Rotation and scale are copied without scaling.
            view.textSize.toInt() * themeRatio
        } else 0f,
        paddingLeft = view.paddingLeft * themeRatio,
        paddingTop = view.paddingTop * themeRatio,
        paddingRight = view.paddingRight * themeRatio,
        paddingBottom = view.paddingBottom * themeRatio,
        ratio = themeRatio
    )

    private fun getRotateText(): TextView {
        return rotateTextDelegate.value
    }

    /**
     * The label is added again on each rotation after notifyRotateEnd has removed it. The angle is
     * shown as whole degrees, truncated, so 45.9 shows as 45°.
     */
    override fun rotateView(view: View, rotate: Float) {
        super.rotateView(view, rotate)
        if (getRotateText().parent == null) {
            addView(getRotateText())
        }
        getRotateText().visibility = VISIBLE
        getRotateText().text = "${rotate.toInt()}°"
    }

    override fun notifyRotateEnd(view: View) {
        super.notifyRotateEnd(view)
        // Hiding and detaching the label means the next rotateView call adds it again.
        getRotateText().visibility = GONE
        getRotateText().parent?.let {
            if (it is ViewGroup) it.removeView(getRotateText())
        }
    }

    var subTitle: String = ""
        set(value) {
            field = value
            // With no CONTENT holder, the value is only kept in the field.
            subTitleViewHolder?.let {
                it.content = value
                it.setTextContent(value)
            }
        }

    var title: String = ""
        set(value) {
            field = value
            // An empty title shows the default title string, but the field itself stays empty.
            if (value.isEmpty()) {
                titleViewHolder?.setTextContent(getString(R.string.document_preview_default_title))
            } else {
                titleViewHolder?.setTextContent(value)
            }
        }

    /**
     * Receives border-state changes from notifyBorderState, but only for views that map to a
     * layer.
     */
    private var borderStateListener2: BorderStateListener? = null

    fun setCurtainBorderStateListener(listener: BorderStateListener) {
        this.borderStateListener2 = listener
    }

    fun setCurtainBorderStateListener(listener: (state: RemovableView.BorderState, view: View, usage: Usage) -> Unit) {
        // Wraps the lambda and replaces any listener set earlier.
        this.borderStateListener2 = object : BorderStateListener {
            override fun onBorderStateChanged(state: RemovableView.BorderState, view: View, usage: Usage) {
                listener(state, view, usage)
            }
        }
    }

    private var onTargetScaleListener: ((view: View, scale: Float, usage: Usage) -> Unit)? = null

    fun setOnTargetScaleListener(listener: (view: View, scale: Float, usage: Usage) -> Unit) {
        onTargetScaleListener = listener
    }

    var onNeedSave: (() -> Unit)? = null

    private var onBorderClick: (() -> Unit)? = null

    /** A tap on the picked layer (its border shown) is told to [listener]. */
    fun setOnBorderClickListener(listener: () -> Unit) {
        onBorderClick = listener
    }

    override fun onTargetClick(view: View) {
        // The base click handling runs before the border-click callback.
        super.onTargetClick(view)
        onBorderClick?.invoke()
    }

    private var viewNotifyListener: LayerUpdateListener? = null

    fun setViewNotifyListener(listener: (layer: Layer) -> Unit) {
        // Replaces any earlier listener. It is reached through onItemsChanged, which runs on
        // holder removal and on rebindLayer.
        viewNotifyListener = object : LayerUpdateListener {
            override fun onLayerUpdated(layer: Layer) {
                listener(layer)
            }
        }
    }

    interface LayerUpdateListener {
        fun onLayerUpdated(layer: Layer)
    }

    interface BorderStateListener {
        fun onBorderStateChanged(state: RemovableView.BorderState, view: View, usage: Usage)
    }

    var afterTheme: (() -> Unit)? = null

    private fun setBackgroundSource(data: MThemeInfo) {
        val sourceId = data.configure?.background?.sourceId

        // Video is used only when the background mimeType is VIDEO and a footage video's objectId
        // equals the background sourceId.
        val backVideo =
                if (sourceId != null && data.configure?.background?.mimeType == ConfigureBackGround.VIDEO.value)
                    data.footage?.videos?.firstOrNull() { it.objectId == sourceId }?.fileUrl
                else null
        // Each let returns Unit once an assignment has run, so the chain stops at the first source
        // found, in the order video, image URL, colour.
        val handled = backVideo?.let { this.backVideo = it }
            ?: data.getBackgroundImageUrl()?.let { this.backUrl = it }
            ?: data.getBackgroundColor()?.let { this.backColor = it }
        // With no video, image or colour, the background colour falls back to 0.
        if (handled == null) this.backColor = 0
    }

    private fun getCurtainAdapter(): LayerPreviewAdapter? {
        return adapter as? LayerPreviewAdapter
    }

    fun getFieldObjectId(view: View): String? {
        // The layer's sourceId is looked up as a text object id among the optional fields. The
        // result is null without a theme or a matching field.
        val layer = getLayerOfView(view)
        val value = theme
        if (value != null) {
            val optionalField = findOptionalFieldByTextObjectId(value, layer?.sourceId ?: "")
            if (optionalField != null) {
                return optionalField.objectId
            }
        }
        return null
    }

    fun getLayerOfView(view: View): Layer? {
        // The view's holder index is used directly as an index into the layer list, so holders and
        // layers must stay in the same order. An unknown view or an out-of-range index gives null.
        val index = adapter?.indexOfView(view) ?: -1
        return getCurtainAdapter()?.getLayers()?.getOrNull(index)
    }

    fun getLayerIndex(layer: Layer): Int {
        // Returns -1 when the adapter is not a LayerPreviewAdapter.
        return (adapter as? LayerPreviewAdapter)?.indexOfLayer(layer) ?: (-1)
    }

    fun findLayerIndex(sourceId: String?): Int {
        // Returns -1 when there is no theme or no layer has the sourceId.
        val layer = theme?.let {
            findLayerBySourceId(it, sourceId)
        }
        return if (layer != null) getLayerIndex(layer) else -1
    }

    fun getScaledTextSize(view: TextView): Float {
        // Converts view pixels to template units; for example, 20px at ratio 3 gives 60.
        return view.textSize * themeRatio
    }

    fun setLayerFlag(layer: Layer, flag: Boolean) {
        layerFlags.values[layer] = flag
    }

    /**
     * 将当前封面转为模板所需尺寸的bitmap
     * @param recycleCover Boolean
     * @return Bitmap
     */
    fun captureScaledBitmap(recycleCover: Boolean = true): Bitmap {
        // With recycleCover set and a selection present, the apply views are hidden before the
        // view is drawn.
        if (recycleCover && targetView != null) {
            hideApplyViews()
        }
        val outWidth: Float
        val outHeight: Float
        // Landscape views export at 1280x720. Square and portrait views export at 720x1280.
        if (width > height) {
            outWidth = 1280f
            outHeight = 720f
        } else {
            outWidth = 720f
            outHeight = 1280f
        }
        // RGB_565 drops alpha. The matrix scales x and y independently, so a 540x960 view scales
        // by about 1.333 on both axes, while other aspect ratios are stretched.
        val srcBitmap = drawToBitmap(Bitmap.Config.RGB_565)
        val outBitmap: Bitmap
        val matrix = Matrix().apply {
            postScale((outWidth / width), (outHeight / height))
        }
        outBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true)
        // The full-size source is recycled once the scaled copy has been created.
        srcBitmap.recycle()
        return outBitmap
    }

    fun adjustTextSize(scaleTextSize: Int, view: View, preview: Boolean) {
        // Only StrokeTextViews backed by a TextViewHolder are resized. scaleTextSize is in
        // template units and is divided by themeRatio to get pixels.
        if (view !is StrokeTextView) return
        (adapter?.findHolder(view) as? TextViewHolder)?.let {
            val newTextSize = scaleTextSize / themeRatio
            // The first preview call of a gesture records the view's current bounds as the anchor
            // and marks the holder pending. Later preview calls reuse that anchor. An empty box
            // aborts the resize.
            if (!it.pendingUpdate && preview) {
                with(it) { (it.view as StrokeTextView).copyBounds(it.currentBounds) }
                if (it.currentBounds.width() <= 0 || it.currentBounds.height() <= 0)
                    return
                it.pendingUpdate = true
            }
            // A final (non-preview) call ends the gesture by clearing the pending flag and the
            // anchor.
            if (!preview) {
                it.pendingUpdate = false
                it.currentBounds.set(0f, 0f, 0f, 0f)
            }
            // 先判断是否真的发生了字号变化
            val textView = it.view as StrokeTextView
            if (textView.textSize == newTextSize)
                return

            val textStyle: Footage.Text? = it.themeInfo?.run {
                findTextByStyleId(this, it.optionalField?.objectId ?: "")
            }
            // Line spacing keeps the style's leading-to-size ratio. For example, fontSize 40 and
            // leading 60 give 1.5, so a 30px size gets a 45px leading. Without a usable style the
            // ratio is 1.
            val gapRatio = if (textStyle != null && textStyle.fontSize > 0 && textStyle.leading > 0) {
                textStyle.leading.toFloat() / textStyle.fontSize
            } else 1.0f
            val leading = (gapRatio * newTextSize).toInt()
            val textSize = newTextSize.toInt()
            val oldHeight = textView.height
            val paint = textView.paint.apply { this.textSize = textSize.toFloat() }
            // getFontMetricsInt(null) returns the font's recommended line spacing, so gap is the
            // extra space needed to reach the target leading.
            val gap = leading - paint.getFontMetricsInt(null)
            val newLayout = TextLayoutHelper.buildLayout(textView, paint, gap, null)
            // A layout is built with the new paint and gap to measure the new height before the
            // view itself changes.
            val newHeight = textView.measureHeight(newLayout)
            textView.width
            // When the height changes, or a preview anchor exists, the box keeps its top edge and
            // gets the new height. rectMover adjusts it for the view's rotation before it is
            // applied.
            if (newHeight != oldHeight || it.currentBounds.width() > 0
                || it.currentBounds.height() > 0) {
                if (it.currentBounds.width() <= 0) with(it) { (it.view as StrokeTextView).copyBounds(it.currentBounds) }
                it.targetBounds.set(it.currentBounds)
                it.targetBounds.bottom = it.currentBounds.top + newHeight
                it.rectMover.alignTop(it.currentBounds, it.targetBounds, it.view.rotation)
                it.applyRect(it.targetBounds)
                if (!preview) it.currentBounds.set(0f, 0f, 0f, 0f)
            }
            // Leading and text size are applied last, after the box has been resized.
            TextLayoutHelper.setLeading(textView, leading)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
    }

    //theme设置，更新viewPreview的所有元素属性
    fun applyTheme(theme: MThemeInfo, cropState: Boolean) {
        // cropState hides the apply views before anything is rebound.
        if (cropState) {
            hideApplyViews()
        }
        this.theme = theme

        setBackgroundSource(theme)

        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
            val num = theme.configure?.aspect?.num
            val den = theme.configure?.aspect?.den
            if (num != null && den != null) {
                // The aspect ratio is set only when both num and den exist. Reassigning
                // layoutParams makes the new ratio take effect in the next layout.
                it.dimensionRatio = "$num:$den"
            }
            layoutParams = it
        }

        // The adapter must receive the new theme before refresh, so that the holders rebind to it.
        adapter?.data = theme

        adapter?.refresh()
    }

    /**
     * 通过sourceId找到对应的frame并应用
     * 如果没有对应sourceId的视图，则跳过
     */
    fun rebindLayer(layer: Layer) {
        val adapter = adapter ?: return
        // The index comes from the current theme, while the rebind uses the adapter's data. A
        // missing holder means nothing happens.
        val index = findLayerIndex(layer.sourceId)
        val infoTheme = adapter.data ?: return
        val holder = adapter.holders.getOrNull(index)
        holder?.run {
            // onUpdate runs before onBind, and then the listener is told, so layer-update
            // listeners see the change.
            onUpdate(infoTheme, index)
            onBind(infoTheme, index)

            adapter.listener?.onItemsChanged(arrayListOf(this))
        }
    }

    fun layoutAtTarget(view: View, rect: RectF) {
        // Views that belong to a holder are positioned by the holder's applyRect; other views use
        // the base layout.
        val holder = adapter?.findHolder(view) as? CurtainViewHolder
        if (holder != null) {
            holder.applyRect(rect)
            return
        }
        super.applyRectLayout(view, rect)
    }

    override fun applyRectLayout(view: View, rect: RectF) {
        // Same routing as layoutAtTarget, applied when the base class lays out a rect.
        val holder = adapter?.findHolder(view) as? CurtainViewHolder
        if (holder != null) {
            holder.applyRect(rect)
            return
        }
        super.applyRectLayout(view, rect)
    }

    override fun onRectChanged(view: View, rect: RectF) {
        (adapter?.findHolder(view) as? TextViewHolder)?.let {
            // The new rect width, truncated to whole pixels, is divided by the holder's original
            // width. Text size and padding both scale by this ratio.
            val widthRatio = rect.width().toInt() / it.originalBounds.width()
            val textStyle: Footage.Text? = it.themeInfo?.run {
                findTextByStyleId(this, it.optionalField?.objectId ?: "")
            }
            // The leading is derived from fontSize divided by leading. For example, fontSize 40
            // and leading 60 give a ratio of about 0.667, so a 30px size gets a 45px leading.
            // Without a style, the leading equals the text size.
            val gapRatio = if (textStyle != null) textStyle.fontSize.toFloat() / textStyle.leading else 1.0f
            val textSize = it.originalTextSize * widthRatio
            (it.view as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val leading = (textSize / gapRatio).toInt()
            TextLayoutHelper.setLeading(it.view as TextView, leading)
            val scaleRatio = it.scaleRatio
            val width = rect.width()
            val paddingRect = it.paddingRect
            val left = paddingRect.left * widthRatio
            val top = paddingRect.top * widthRatio
            val right = paddingRect.right * widthRatio
            val bottom = paddingRect.bottom * widthRatio
            // 水平方向剩余空间按原左右内边距的比例分配
            val horizontalPadding = (1 - scaleRatio) * width
            // For example, with a width of 200 and a scaleRatio of 0.8, 40px is shared out. A left
            // padding of 5 and a right padding of 15 give 10px on the left and 30px on the right.
            // Top and bottom padding are only scaled.
            val leftPadding = left / (right + left) * horizontalPadding
            it.view.setPadding(
                leftPadding.toInt(),
                top.toInt(),
                (horizontalPadding - leftPadding).toInt(),
                bottom.toInt()
            )
        }
    }

    companion object {
        @DrawableRes
        @JvmField
        val defaultCoverResId = R.drawable.bg_document_default
    }
}
