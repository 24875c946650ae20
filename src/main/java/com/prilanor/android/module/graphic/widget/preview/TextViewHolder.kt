/*
 * Binds a theme's text layer onto a StrokeTextView: it resolves the OptionalField and footage Text
 * for the layer, resets the view's effects, then applies font metrics, pattern styles and gravity,
 * and sets up a BackgroundsLoader for a plain or nine-patch backdrop. Sizes, leading and padding
 * from the theme are divided by getWidthRatio, so theme units become view pixels. Border callbacks
 * from the parent RemovableView snapshot geometry when scaling starts, and for CONTENT layers they
 * turn the resized height into a line count. That count is written back to Text.maxLines, which
 * the next bind reads. TextFillTask does the same recount after the view is laid out, but only
 * while pendingUpdate is true.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.common.widget.removable.RectMover
import com.prilanor.android.common.widget.text.ForegroundColorSpanUp
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.common.widget.text.TextLayoutHelper
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.Pattern
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.findTextByStyleId
import com.prilanor.android.module.ext.toColorOrNull
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.graphic.widget.BackgroundsLoader
import kotlin.math.max
import kotlin.math.round

class TextViewHolder(view: View) : CurtainViewHolder(view), RemovableView.BorderStateListener {
    var themeInfo: MThemeInfo? = null

    /**
     * Gates TextFillTask: its recount runs only while this is true, and each run clears it
     * afterwards.
     */
    var pendingUpdate = false

    @AutoWired
    @Transient
    var fontAPI: FontAPI = FontService

    val backLoader: BackgroundsLoader by lazy {
        BackgroundsLoader(view.context)
    }

    /**
     * Snapshot taken at SCALE_START for text usages: the text size in pixels, the view rectangle,
     * content width over full width, and the four paddings.
     */
    var originalTextSize: Float = 0F
    val originalBounds = RectF()
    var scaleRatio: Float = -1F
    var paddingRect = RectF()

    var content: String = ""
    /**
     * Kept as one instance so removeCallbacks can cancel a pending post before a new one is
     * queued.
     */
    private val linesRunnable = TextFillTask()

    val currentBounds = RectF()
    val targetBounds = RectF()
    val rectMover = RectMover()

    override fun bindContent(info: MThemeInfo, layer: Composition.Layer) {
        // Layers with no matching OptionalField are left unbound.
        val field = info.findOptionalFieldByTextObjectId(layer.sourceId) ?: return

        val textView = view as StrokeTextView
        val footage = info.footage

        // The key in optionalFields whose field shares this objectId. A text may be stored under
        // that key or under the objectId itself, so both are matched below.
        val textId = info.optionalFields?.keys?.find {
            info.optionalFields?.get(it)?.objectId == field.objectId
        } ?: field.objectId

        val text = footage?.texts?.find {
            it.styleId == field.objectId || it.styleId == textId
        }

        textView.setEllipsize(null)

        val usage = text?.usage ?: field.usage

        var patternBg: ColorDrawable? = null

        // Sticker usages get their text and unlimited lines here. CONTENT gets only a line count,
        // and other usages such as TITLE get no text from this method.
        if (usage == Usage.TEXT_STICKER.value || usage == Usage.DATE_STICKER.value || usage == Usage.LOCATION_STICKER.value) {
            setStyledText(textView, field, text, text?.content ?: "")
            textView.setMaxLines(Integer.MAX_VALUE)
        }

        if (usage == Usage.CONTENT.value) {
            // maxLines may have been written by a resize, so a height dragged to 3 lines comes
            // back as 3 lines. Zero or negative counts become 1.
            val lines = text?.maxLines ?: 1
            textView.setLines(max(lines, 1))
        }

        this.getWidthRatio(info)

        // Effects are cleared before the pattern loop so only the patterns of this field switch
        // them back on.
        textView.gradienEnable = false
        textView.textShaderEnable = false
        textView.textStroke = false
        textView.setEllipsize(null)

        textView.setBackgroundColor(Color.TRANSPARENT)

        backLoader.imagePath = ""
        backLoader.baseDrawable = Color.TRANSPARENT.toDrawable()
        backLoader.applyLayers()

        applyTextMetrics(textView, info, field)

        // Patterns apply in list order, so a later TEXT or BACKGROUND entry overrides an earlier
        // one.
        field.patterns.forEach { pattern ->
            when (pattern.style) {
                Pattern.TEXT.value -> {
                    val color = pattern.color
                    if (color != null) {
                        color.toColorOrNull()?.also { textView.setTextColor(it) }
                    }
                }

                Pattern.STROKE.value -> {
                    textView.textStroke = true
                    textView.textStrokeColor = (pattern.color?.toColorOrNull()) ?: Color.TRANSPARENT
                    textView.textStrokeWidth = (pattern.width?.toFloat()) ?: 0F
                }

                Pattern.SHADER.value -> {
                    textView.textShaderEnable = true
                    textView.setShadowLayer(
                        (pattern.distance?.toFloat()) ?: 0F,
                        3F,
                        3F,
                        (pattern.color?.toColorOrNull()) ?: Color.TRANSPARENT
                    )
                }

                Pattern.BACKGROUND.value -> {
                    patternBg = (pattern.color?.toColorOrNull() ?: Color.TRANSPARENT).toDrawable().apply {
                        // pattern.alpha is a percentage: 50 gives 255 * 0.5 = 127.5, truncated to
                        // 127.
                        this.alpha = (255 * pattern.alpha / 100F).toInt()
                    }
                    backLoader.baseDrawable = patternBg
                    backLoader.applyLayers()
                }

                Pattern.SHAPE.value -> {
                    // 校准9图因画布缩放产生的变形
                    val ratio = this.getWidthRatio(info)
                    // Shrink factor for the backdrop. A ratio of 2 gives 0.5, raised to the 0.82
                    // floor. A ratio of 0.5 gives 2, and sizes stay unscaled because only factors
                    // below 1 are used.
                    var ratio0 = if (ratio <= 0) 1F else (1 / ratio)
                    ratio0 = max(ratio0, 0.82F)
                    val img = info.footage?.images?.find {
                        it.objectId == pattern.sourceId
                    }?.imageUrl ?: ""
                    fun takeValue(value: Float, min: Float, max: Float): Float {
                        return when {
                            value < min -> min
                            value > max -> max
                            else -> value
                        }
                    }

                    val ninePatch = pattern.ninePatch
                    if (ninePatch == null) {
                        backLoader.stretchXStart = 0F
                        backLoader.stretchXEnd = 0F
                        backLoader.stretchYStart = 0F
                        backLoader.stretchYEnd = 0F
                    } else {
                        // Stretch edges are fractions of the pattern size: x=10, w=20, width=100
                        // gives start 0.1 and end 0.3. A width of 0 yields 0, a null width divides
                        // by 1, and every value is clamped to [0, 1].
                        val width0 = if (pattern.width == null || pattern.width != 0) {
                            ninePatch.x.toFloat() / (pattern.width?.toFloat() ?: 1F)
                        } else 0F

                        val width1 = if (pattern.width == null || pattern.width != 0) {
                            (ninePatch.w.toFloat() + ninePatch.x.toFloat()) / (pattern.width?.toFloat() ?: 1F)
                        } else 0F

                        val height0 = if (pattern.height == null || pattern.height != 0) {
                            ninePatch.y.toFloat() / (pattern.height?.toFloat() ?: 1F)
                        } else 0F

                        val height1 = if (pattern.height == null || pattern.height != 0) {
                            (ninePatch.y.toFloat() + ninePatch.h.toFloat()) / (pattern.height?.toFloat() ?: 1F)
                        } else 0F

                        backLoader.stretchXStart = takeValue(width0, 0F, 1F)
                        backLoader.stretchXEnd = takeValue(width1, 0F, 1F)
                        backLoader.stretchYStart = takeValue(height0, 0F, 1F)
                        backLoader.stretchYEnd = takeValue(height1, 0F, 1F)
                    }

                    backLoader.run {
                        // A missing size defaults to 100. With factor 0.82, a width of 200 becomes
                        // 164.
                        targetWidth = pattern.width ?: 100
                        targetHeight = pattern.height ?: 100

                        if (ratio0 < 1) {
                            targetWidth = (targetWidth * ratio0).toInt()
                            targetHeight = (targetHeight * ratio0).toInt()
                        }
                    }

                    backLoader.imagePath = img
                }
            }
        }

        // Maps the nine start/center/end combinations to Gravity flags. Any other value falls back
        // to START.
        val hAlign = field.hAlign
        val vAlign = field.vAlign
        if (hAlign == Align.START.value && vAlign == Align.START.value) {
            textView.gravity = Gravity.START
        } else if (hAlign == Align.START.value && vAlign == Align.CENTER.value) {
            textView.gravity = Gravity.CENTER_VERTICAL
        } else if (hAlign == Align.START.value && vAlign == Align.END.value) {
            textView.gravity = Gravity.BOTTOM
        } else if (hAlign == Align.CENTER.value && vAlign == Align.START.value) {
            textView.gravity = Gravity.CENTER_HORIZONTAL
        } else if (hAlign == Align.CENTER.value && vAlign == Align.CENTER.value) {
            textView.gravity = Gravity.CENTER
        } else if (hAlign == Align.CENTER.value && vAlign == Align.END.value) {
            textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        } else if (hAlign == Align.END.value && vAlign == Align.START.value) {
            textView.gravity = Gravity.END
        } else if (hAlign == Align.END.value && vAlign == Align.CENTER.value) {
            textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        } else if (hAlign == Align.END.value && vAlign == Align.END.value) {
            textView.gravity = Gravity.END or Gravity.BOTTOM
        } else {
            textView.gravity = Gravity.START
        }
    }

    override fun onCreate(info: MThemeInfo, layerIndex: Int) {
        super.onCreate(info, layerIndex)

        themeInfo = info
        val targetView = view
        backLoader.run {
            // A view without an id (View.NO_ID) gets its hash code as an id before the loader
            // receives it.
            if (targetView.id == -1) {
                targetView.id = targetView.hashCode()
            }

            this.view = targetView
        }
    }

    /**
     * The Text's fontSize and leading override the field's values, and both are divided by the
     * width ratio.
     */
    private fun applyTextMetrics(textView: StrokeTextView, info: MThemeInfo, field: OptionalField) {
        val ratio = this.getWidthRatio(info)
        applyFont(field.fontDesc?.fontName, false)
        val text = info.findTextByStyleId(field.objectId ?: "")
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (text?.fontSize ?: field.fontSize) / ratio)
        TextLayoutHelper.setLeading(textView, ((text?.leading ?: field.leading) / ratio).toInt())

        val padding = field.padding
        val paddingLeft = max(padding.left, 0)
        val paddingTop = max(padding.top, 0)
        val paddingRight = max(padding.right, 0)
        val paddingBottom = max(padding.bottom, 0)

        // Left padding is scaled and rounded, and right padding takes the rest of the scaled
        // total, so the two always sum to it. Left 10, right 30, ratio 2: total 20, left 0.25 * 20
        // + 0.5 = 5.5 -> 5, right 15. With both zero, 0/0 is NaN, and NaN.toInt() is 0.
        val offset = (paddingLeft + paddingRight).toFloat()

        val fx = (paddingLeft.toFloat() / offset) * (offset / ratio) + 0.5F

        textView.setPadding(
            fx.toInt(),
            (paddingTop / ratio + 0.5F).toInt(),
            (offset / ratio - fx.toInt()).toInt(),
            (paddingBottom / ratio + 0.5F).toInt()
        )
    }

    override fun onBorderStateChanged(state: RemovableView.BorderState, target: View) {
        // 开始缩放时记录文字大小、位置和内边距
        if (state in listOf(RemovableView.BorderState.SCALE_START)) {
            // Only these usages are snapshotted. Everything after the snapshot applies only to
            // CONTENT layers.
            val sources = listOf(
                Usage.TEXT_STICKER.value,
                Usage.CONTENT.value,
                Usage.TITLE.value,
                Usage.LOCATION_STICKER.value,
                Usage.DATE_STICKER.value
            )
            layer?.also {
                if (it.usage in sources) {
                    val textView = view as TextView
                    originalTextSize = textView.textSize
                    originalBounds.set(
                        textView.left.toFloat(),
                        textView.top.toFloat(),
                        textView.right.toFloat(),
                        textView.bottom.toFloat()
                    )

                    val contentWidth = textView.width - textView.paddingLeft - textView.paddingRight
                    // Share of the width left for content: width 200 with paddings 20 and 30 gives
                    // 0.75.
                    scaleRatio = contentWidth.toFloat() / textView.width

                    paddingRect.set(
                        textView.paddingLeft.toFloat(),
                        textView.paddingTop.toFloat(),
                        textView.paddingEnd.toFloat(),
                        textView.paddingBottom.toFloat()
                    )
                }
            }
        }

        val layer = layer ?: return
        if (layer.usage != Usage.CONTENT.value) return

        val textView = view as StrokeTextView

        // While resizing, height 0 and the resizing flag are set on the layout params. onEnd
        // restores height -2 and clears the flag.
        val onStart = {
            layerParams?.also {
                it.height = 0
                it.resizing = true
            }
        }

        val onEnd = {
            layerParams?.also {
                it.height = -2
                it.resizing = false
            }
            // 按当前高度重新计算可容纳的行数
            if (textView.width > 0 && textView.height > 0) {
                if (textView.lineHeight == 0) textView.setLines(1)
                // Height 130, paddings 10 and 10, lineHeight 40: 110 / 40 = 2.75, which rounds to
                // 3 lines. The result is stored in Text.maxLines and applied to the view.
                val lines = round(
                    (textView.height.toFloat() - textView.paddingTop - textView.paddingBottom) / textView.lineHeight
                ).toInt().coerceAtLeast(1)
                val objectId = themeInfo?.findOptionalFieldByTextObjectId(this.layer?.sourceId ?: "")?.objectId
                themeInfo?.findTextByStyleId(objectId ?: "")?.maxLines = lines
                textView.setLines(lines)
            }
        }

        when (state) {
            RemovableView.BorderState.SCALE_START -> onStart.invoke()
            RemovableView.BorderState.SCALE_END -> onEnd.invoke()
            else -> {
            }
        }

        // Side handles (TOP_CENTER, BOTTOM_CENTER) change height, so only they run the start and
        // end steps. Other handles just ellipsize and queue a recount.
        if (state == RemovableView.BorderState.EXPAND_START) {
            textView.setEllipsize(TextUtils.TruncateAt.END)
            if (pointGravity == RemovableView.PointGravity.TOP_CENTER || pointGravity == RemovableView.PointGravity.BOTTOM_CENTER) {
                onStart.invoke()
            }
        } else if (state == RemovableView.BorderState.EXPAND_END) {
            // Removing first keeps at most one recount queued. Posting runs it after the resize
            // has been laid out.
            textView.removeCallbacks(linesRunnable)
            textView.post(linesRunnable)
            if (pointGravity == RemovableView.PointGravity.TOP_CENTER || pointGravity == RemovableView.PointGravity.BOTTOM_CENTER) {
                onEnd.invoke()
                // 固定行数时按实际排版高度调整边界
                if (textView.maxLines == textView.minLines) {
                    val expectHeight = textView.height
                    val layout0 = TextLayoutHelper.createLayout(
                        view = textView,
                        source = textView.text,
                        ellipsize = TextUtils.TruncateAt.END
                    )
                    val layoutHeight = layout0.height

                    if (layoutHeight + textView.paddingTop + textView.paddingBottom + (textView.minLines - layout0.lineCount) * textView.lineHeight != expectHeight) {
                        textView.copyBounds(currentBounds)
                        textView.copyBounds(targetBounds)
                        val expectBottom = textView.top + layoutHeight + textView.paddingTop + textView.paddingBottom + (textView.minLines - layout0.lineCount) * textView.lineHeight
                        targetBounds.bottom = 1F * expectBottom
                        rectMover.alignCenter(currentBounds, targetBounds, textView.rotation)
                        applyRect(targetBounds)
                    }

                }
            }
        }
    }

    /**
     * Resolved again on every access from selectedIndex, so it follows the current selection.
     */
    private val layer: Composition.Layer?
        get() = this.getLayer(selectedIndex)

    private val layerParams: RemovableView.RLayoutParams?
        get() = view.layoutParams as? RemovableView.RLayoutParams

    val optionalField: OptionalField?
        get() {
            return themeInfo?.findOptionalFieldByTextObjectId(layer?.sourceId)
        }

    /**
     * NONE when the parent is not a RemovableView or has no active handle.
     */
    private val pointGravity: RemovableView.PointGravity
        get() {
            val dragLayout = view.parent as? RemovableView
            return (dragLayout?.currentTargetPointGravity ?: RemovableView.PointGravity.NONE)
        }

    override fun onShow() {
        super.onShow()
        // Cancels only a posted linesRunnable. A TextFillTask posted by onHide is a separate
        // instance, so it is not removed here.
        view.removeCallbacks(linesRunnable)
    }

    override fun onHide() {
        view.post(TextFillTask())
    }

    fun View.copyBounds(rectF: RectF) {
        rectF.set(
            left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()
        )
    }

    /**
     * Replaces the text and reapplies character styling from the theme.
     */
    fun setTextContent(content: String) {
        val textView = view as StrokeTextView
        if (content == textView.text) return

        var targetBottom = 0
        // 旋转状态下按新文本的高度调整边界
        if (textView.text.isNotEmpty() && textView.text.length != content.length && textView.rotation % 360 != 0F) {
            val measuredHeight = textView.height
            val layout = TextLayoutHelper.createLayout(
                view = textView,
                source = content,
                ellipsize = TextUtils.TruncateAt.END
            )
            targetBottom = layout.height + textView.paddingTop + textView.paddingBottom
            textView.copyBounds(currentBounds)
            if (targetBottom != measuredHeight && currentBounds.width() > 0 && currentBounds.height() > 0) {
                textView.copyBounds(targetBounds)
                targetBounds.bottom = (1F * textView.top + targetBottom)
                rectMover.alignTop(currentBounds, targetBounds, textView.rotation)

                applyRect(targetBounds)
            }
        }

        themeInfo?.also { info ->
            val sourceId = getLayer(selectedIndex)?.sourceId ?: ""
            info.findOptionalFieldByTextObjectId(sourceId)?.also { field ->
                setStyledText(
                    textView,
                    field,
                    themeInfo?.findTextByStyleId(field.objectId ?: ""),
                    content
                )
            }
        }
    }

    /**
     * Falls back to plain text when the Text is missing, has no charAttrs, the field has no TEXT
     * pattern, or that pattern has no color.
     */
    private fun setStyledText(
        view: StrokeTextView,
        field: OptionalField,
        text: Footage.Text?,
        content: String
    ) {
        // CONTENT text has its line breaks removed, so line count comes only from setLines.
        val fmt = if (field.usage == Usage.CONTENT.value) {
            content.replace("\n", "")
        } else content

        if (text?.charAttrs.isNullOrEmpty() || text == null) {
            view.setText(fmt)
            return
        }

        val field0 = field.patterns.find { it.style == Pattern.TEXT.value } ?: run {
            view.setText(fmt)
            return
        }

        field0.color ?: run {
            view.setText(fmt)
            return
        }

        val spannable = SpannableString(fmt)
        text.charAttrs?.takeIf { it.isNotEmpty() }?.forEach {
            val start = it.start ?: return@forEach
            // End is clamped to the text length. Attributes with a null start or end, a negative
            // start, or start >= end are skipped. For a 5-character text, a range 3..9 becomes
            // 3..5.
            val end = minOf(fmt.length, it.endPos ?: return@forEach)
            if (start < 0 || end > fmt.length || start >= end) return@forEach
            if (it.bgColor != null) {
                val color = it.bgColor?.toColorOrNull() ?: Color.TRANSPARENT
                spannable.setSpan(BackgroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Colour strings are compared as given, and a run that equals the base TEXT colour
            // gets no foreground span.
            if (it.color != field0.color && it.color != null) {
                val color = it.color?.toColorOrNull() ?: Color.TRANSPARENT
                spannable.setSpan(ForegroundColorSpanUp(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } ?: run {
            view.setText(fmt)
            return
        }
        view.setText(spannable)
    }

    /**
     * Looks the font up by name with Typeface.DEFAULT as fallback. When the view already has that
     * typeface, it returns without touching leading, so adjustSpacing takes effect only on a real
     * font change.
     */
    fun applyFont(fontName: String?, adjustSpacing: Boolean) {
        var tf = fontAPI.getFontByName(fontName ?: "", Typeface.DEFAULT)
        tf?.also {
            val textView = view as StrokeTextView
            if (textView.typeface == tf) {
                tf = null
                return@also
            }
            textView.typeface = it
            if (adjustSpacing) {
                optionalField?.also { field ->
                    val ratio = themeInfo?.run { getWidthRatio(this) } ?: 1F
                    TextLayoutHelper.setLeading(
                        textView, ((themeInfo?.findTextByStyleId(field.objectId ?: "")?.leading
                            ?: field.leading) / ratio).toInt()
                    )
                }
            }
        }
    }

    /**
     * Recomputes the CONTENT line count from the laid-out height, the same way as the resize end,
     * and writes it into the theme's Text.
     */
    inner class TextFillTask internal constructor() : Runnable {

        override fun run() {
            val currentOptionalField = optionalField
            val currentThemeInfo = themeInfo

            val textId = layer?.sourceId

            fun TextView.calculate() {
                // Does nothing without theme info or while pendingUpdate is false, and a
                // zero-sized view is skipped. pendingUpdate is still cleared after the call.
                if (currentThemeInfo == null || !pendingUpdate) return

                if (this.width > 0 && this.height > 0 && currentOptionalField != null) {
                    if (lineHeight == 0) this.setLines(1)
                    val padding = paddingTop + paddingBottom
                    // The division is done in floating point, so rint rounds the line count to the
                    // nearest whole line.
                    val heightRatio = ((view.height - padding).toFloat() / this.lineHeight)
                    val maxLines = round(heightRatio).toInt()
                        .coerceAtLeast(1)
                    currentThemeInfo.findTextByStyleId(currentThemeInfo.findOptionalFieldByTextObjectId(textId ?: "")?.objectId ?: "")?.maxLines = maxLines
                    this.setLines(maxLines)
                }
            }

            (view as TextView).calculate()
            pendingUpdate = false
        }
    }
}
