/*
 * Holds a rich document as one Spannable: plain text, a "*" character carrying a
 * DeletableImageSpan or VideoSpan for each image or video, "\n" placeholders marked with NonSpan,
 * and ParagraphSpans. setText(List<Element>) builds that text through SpanParser and fills
 * SpanDispatcher's three lists. onDraw, the touch dispatch, SpanFilter, onSelectionChanged and the
 * element getter all look spans up through those lists, so the lists must match the spans in the
 * text. onDraw sizes the images from the view width and draws paragraph tags and a hint. Taps
 * either go to a span's onClick or move the cursor to a paragraph's editable offset, and element
 * turns the text back into Element objects.
 */
package com.prilanor.android.module.graphic.widget.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.MovementMethod
import android.text.style.CharacterStyle
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatEditText

import com.prilanor.android.common.extension.getString2
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.other.DurationFormatter
import app.util.AndroidKits
import density.DensityUtils

import java.lang.ref.WeakReference
import java.util.LinkedList

import kotlin.jvm.internal.Ref

class RichEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, def: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, def) {

    /**
     * @see [SpanEventListener]
     */
    private var imageSetter: SpanEventListener? = null
    /**
     * Gets onSpanClick for taps on a span outside its delete icon. Its interceptDelete decides
     * whether an icon tap deletes: false cancels the delete, and with no listener set the delete
     * always goes ahead.
     */
    private var spanClickListener: SpanClickListener? = null

    // 图片宽高
    private var imageWidth: Int = 0
    /**
     * Kept equal to imageWidth, so every image span is square.
     */
    private var imageHeight: Int = 0

    /**
     * Built on the first setText(List<Element>) call, the only place it is used.
     */
    private val parse by lazy {
        SpanParser()
    }
    /**
     * The registry that every span lookup in this class scans; setText(List<Element>) refills it,
     * and the delete path in DeletableImageSpan.onClick removes entries from it.
     */
    private val spanManager = SpanDispatcher()
    private val spanHelper = SpanOrderComparator()
    private val touchTracker = TouchTracker()

    /**
     * When false, the offsets list in onDraw holds only 0, and the loop skips its last entry, so
     * no paragraph tag and no hint are drawn at all.
     */
    private var addTargetSpan: Boolean = true
    private var maxSpan: Int = Int.MAX_VALUE
    /**
     * Image size is (contentWidth - sizeDivisor / 2) / sizeDivisor in integer math, so with a
     * content width of 1000 px each image is (1000 - 2) / 4 = 249 px.
     */
    private var sizeDivisor = 4
    /**
     * A value of -1 turns off the rounded background that BaseImageSpan.draw paints behind each
     * image.
     */
    private var highlightColor = 0xFFF3F3F3.toInt()
    /**
     * Width in pixels of the curved tag drawn at the left edge of each paragraph; it also sets how
     * far the tag's corners curve.
     */
    private var sectionWidth = 8
    private val sectionPaint = Paint()
    private val sectionPath = Path()
    private val textBounds: Rect = Rect()
    private var sectionTagColor: Int = 0
    private var showSectionTag: Boolean = true

    /**
     * Stays false until init finishes. The superclass constructor runs before this class's fields,
     * spanManager among them, are assigned, so onSelectionChanged does nothing until then.
     */
    private var initialized = false

    init {
        // Attributes that are not set keep the defaults shown: tags on, 8 px tag width, and
        // addTargetSpan true.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RichEditText)
        maxSpan = array.getInt(R.styleable.RichEditText_maxSpan, maxSpan)
        addTargetSpan = array.getBoolean(R.styleable.RichEditText_addTargetSpan, true)
        showSectionTag = array.getBoolean(R.styleable.RichEditText_showSectionTag, true)
        sectionTagColor = array.getInt(R.styleable.RichEditText_sectionTagColor, 0XFF00FF00.toInt())
        sectionWidth = array.getInt(R.styleable.RichEditText_sectionWidth, 8)
        array.recycle()
        gravity = Gravity.START
        background = null

        // The same BooleanRef objects go to both the text watcher and the key listener, so both
        // work on one shared flag rather than on copies.
        val isKeyDelete = Ref.BooleanRef()
        val isFocusAreaDelete = Ref.BooleanRef()
        addTextChangedListener(SpanTextWatcher(isKeyDelete, this))
        setOnKeyListener(SpanKeyListener(this, isFocusAreaDelete, isKeyDelete))
        // SpanFilter is appended after any filters already present, so it sees what earlier
        // filters return.
        filters = arrayOf(*(filters ?: emptyArray()), SpanFilter())
        initialized = true
    }

    fun setImageSetter(setter: SpanEventListener) {
        imageSetter = setter
    }

    fun setSpanClickListener(listener: SpanClickListener) {
        spanClickListener = listener
    }

    /**
     * LoadingSpinnerDrawable instances redraw the whole view on every frame. Any other drawable
     * goes through TextView's own handling.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        if (drawable is LoadingSpinnerDrawable) {
            // 加载动画只需重绘
            invalidate()
        } else {
            super.invalidateDrawable(drawable)
        }
    }

    /**
     * Any exception from the superclass touch handling is swallowed and reported as an unconsumed
     * event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 内部异常时不消费事件
        return try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
    }

    override fun onDraw(canvas: Canvas) {
        val contentWidth = width - paddingLeft - paddingRight
        // Worked example: a width of 1080 with 40 px padding on each side gives a contentWidth of
        // 1000, so size = 998 / 4 = 249. The spans are refreshed only when this value changes.
        val size = (contentWidth - sizeDivisor / 2) / sizeDivisor
        if (size != imageWidth) {
            imageWidth = size
            imageHeight = imageWidth
            // Spans built before this size was known take it now; each is set again so that the
            // layout measures it anew.
            val editable = text
            if (editable != null) {
                for (span in spanManager.baseSpans) {
                    val start = editable.getSpanStart(span)
                    // A span that is still registered but no longer in the text reports -1 and is
                    // skipped.
                    if (start < 0) continue
                    span.resize()
                    editable.setSpan(span, start, editable.getSpanEnd(span), editable.getSpanFlags(span))
                }
            }
        }
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(compoundPaddingLeft.toFloat(), compoundPaddingTop.toFloat())
        layout.draw(canvas, null, null, 0)
        canvas.restore()

        // 段落起始位置：开头及每个段落span的结尾
        val offsets = arrayListOf(0)
        // Only paragraph spans add offsets, taken from their ends, and a span that has left the
        // text (end -1) is dropped. The order follows the paragraphSpans list, not the text.
        if (addTargetSpan) {
            for (span in spanManager.paragraphSpans) {
                text?.getSpanEnd(span)?.takeIf { it >= 0 }?.let { offsets.add(it) }
            }
        }

        // A tag is drawn at every offset except the last. For offsets [0, 10, 25], tags go at 0
        // and 10, and the paragraph starting at 10 is the one checked for the hint.
        for ((index, offset) in offsets.withIndex()) {
            // The 1-based paragraph number that the hint shows.
            val number = index + 1
            if (index == offsets.lastIndex) {
                continue
            }
            // 段落左侧标记
            sectionPath.reset()
            sectionPaint.color = sectionTagColor
            sectionPaint.isAntiAlias = true
            val line = layout.getLineForOffset(offset)
            // The path starts at the line top on the left edge, curves out to sectionWidth, runs
            // down, and curves back to the left edge at bottom, making a rounded bar sectionWidth
            // wide. bottom uses sectionPaint's descent, and sectionPaint keeps any textSize set
            // for an earlier hint.
            sectionPath.moveTo(0f, layout.getLineTop(line).toFloat() + compoundPaddingTop)
            val top = layout.getLineTop(line).toFloat() + compoundPaddingTop
            val bottom = lineHeight + top - sectionPaint.fontMetrics.descent
            sectionPath.quadTo(sectionWidth.toFloat(), top, sectionWidth.toFloat(), sectionWidth + top)
            sectionPath.lineTo(sectionWidth.toFloat(), bottom - sectionWidth)
            sectionPath.quadTo(sectionWidth.toFloat(), bottom, 0f, bottom)
            sectionPath.close()
            if (showSectionTag) canvas.drawPath(sectionPath, sectionPaint)

            // Only the next-to-last offset is checked for the hint. The last entry is never drawn,
            // so the return statements below end onDraw only after all tags are already painted.
            if (index == offsets.lastIndex - 1) {
                // 最后一个段落为空时绘制提示文字
                val trailing = spanManager.findTrailingSection() ?: return
                val editable = text
                // previousOffset is 0 when there is a single paragraph. Otherwise it is the end of
                // the paragraph before the trailing one, stepped back one when a style placeholder
                // ends there, and -1 whenever a span or the text is missing.
                val previousOffset = if (editable != null) {
                    val trailingStart = editable.getSpanStart(trailing)
                    if (trailingStart >= 0) {
                        if (spanManager.paragraphSpans.size == 1) {
                            0
                        } else {
                            val searchEnd = trailingStart - 1
                            val current = text
                            val previous = if (current != null && searchEnd <= current.length) {
                                // getSpans returns paragraph spans that touch [0, searchEnd].
                                // These are ordered by SpanEndComparator with argument 1 and the
                                // first is taken. If none is found, the paragraph span that starts
                                // exactly at searchEnd is used instead.
                                val spans = current.getSpans(0, searchEnd, ParagraphSpan::class.java)
                                spans.sortWith(SpanEndComparator(current, 1))
                                spans.getOrNull(0) ?: spanManager.findSpanStartingAt(searchEnd) as? ParagraphSpan
                            } else {
                                null
                            }
                            if (previous != null) {
                                val previousEnd = editable.getSpanEnd(previous)
                                if (previousEnd >= 0) {
                                    // A NonSpan ending here means a "\n" placeholder sits just
                                    // before this position, so the offset steps back over it, and
                                    // never below 0.
                                    if (spanManager.hasStyleEndingAt(previousEnd)) {
                                        (previousEnd - 1).coerceAtLeast(0)
                                    } else {
                                        previousEnd
                                    }
                                } else {
                                    -1
                                }
                            } else {
                                -1
                            }
                        }
                    } else {
                        -1
                    }
                } else {
                    -1
                }
                val trailingStart = text?.getSpanStart(trailing) ?: -1
                // currentOffset is set only when a style placeholder ends right at the trailing
                // paragraph's start; otherwise it is -1.
                val currentOffset = if (trailingStart >= 0 && spanManager.hasStyleEndingAt(trailingStart)) {
                    (trailingStart - 1).coerceAtLeast(0)
                } else {
                    -1
                }
                // The hint is drawn only when both offsets agree, and two values of -1 also count
                // as equal. Example: a single paragraph at 1 with a NonSpan on the "\n" at 0 gives
                // 0 and 0, so the hint shows.
                if (previousOffset != currentOffset) {
                    return
                }
                sectionPaint.textSize = textSize
                sectionPaint.color = hintTextColors.defaultColor
                val hint = getString2(R.string.please_input_paragraph, number)
                sectionPaint.getTextBounds(hint, 0, hint.length, textBounds)
                // Centers the text bounds in the tag's height: offsetY is half the spare space.
                // The baseline is then raised by that amount plus a third of the descent.
                val offsetY = (bottom - top - textBounds.height()) / 2
                val baselineOffset = sectionPaint.fontMetrics.descent / 3 + offsetY
                canvas.drawText(hint, compoundPaddingLeft.toFloat(), bottom - baselineOffset, sectionPaint)
            }
        }
    }

    /**
     * A marker style with color value 0, set on each "\n" placeholder that SpanParser inserts. The
     * registry's styleSpans holds these, and hasStyleEndingAt checks them.
     */
    class NonSpan : ForegroundColorSpan(0)

    /**
     * Draws its image inset by padding, with rounded corners, inside bounds, which are imageWidth
     * by imageHeight. draw also records the span's on-screen rectangle in locationRect, which both
     * hit tests read, so before the first draw that rectangle is empty.
     */
    open inner class BaseImageSpan(drawable: Drawable?, source: String?) : ImageSpan(drawable, source, DynamicDrawableSpan.ALIGN_CENTER),
        SpanHitTest {
        /**
         * SpanParser sets this to 1. Only spans with 1 are exported by element, and the delete and
         * play icons are drawn only when it is nonzero.
         */
        var spanType: Int = 0
        /**
         * A weak cache that loadDrawable fills only for BitmapDrawables. Other drawables are
         * fetched again from getDrawable on every draw.
         */
        var drawableRef: WeakReference<Drawable>? = null
        val bounds: Rect = Rect()
        val locationRect = Rect()
        private val boundsF = RectF()
        private val shaderMatrix = Matrix()
        /**
         * Each span has its own GlideImageGetter, created on first use.
         */
        val imageGetter by lazy {
            GlideImageGetter(this@RichEditText)
        }

        /**
         * Insets the image and its background within bounds, and shrinks the area that isTouched
         * accepts.
         */
        var padding = DensityUtils.dp(4)

        // 圆角
        var cornerRadius = DensityUtils.sp(4).toFloat()

        @JvmField
        var source: String = ""

        init {
            this.source = source!!
            imageGetter.getDrawable(source).bounds = bounds
            // imageWidth and imageHeight are computed in onDraw. A span built before the first
            // draw therefore gets 0x0 bounds until onDraw resizes it.
            bounds.set(0, 0, imageWidth, imageHeight)
            boundsF.set(bounds)
            // Inside init, drawable is the constructor argument, not the getter, so the drawable
            // passed in gets the current bounds.
            drawable?.bounds = bounds
        }

        /**
         * Built once, from the first bitmap it sees; later draws only update its local matrix.
         */
        private var shader: BitmapShader? = null

        /** Takes the editor's image size, which onDraw computes after this span may be built. */
        open fun resize() {
            bounds.set(0, 0, imageWidth, imageHeight)
            boundsF.set(bounds)
            drawable.bounds = bounds
        }

        init {
            // Again the constructor argument: the shader is prebuilt only when a BitmapDrawable
            // was passed. SpanParser passes a ColorDrawable, so for those spans draw builds the
            // shader later.
            val drawable = drawable as? BitmapDrawable
            if (drawable != null) {
                shader = BitmapShader(drawable.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
        }

        /**
         * Tests only the vertical band of the span. scrollY turns the touch y into content
         * coordinates, and x is ignored, so a touch anywhere across the span's rows matches.
         */
        override fun isInRange(x: Float, y: Float): Boolean {
            val yy = y + scrollY
            return yy >= locationRect.top && yy <= locationRect.bottom
        }

        /**
         * Requires the touch to fall inside locationRect shrunk by padding on all four sides. Only
         * y is shifted by scrollY.
         */
        override fun isTouched(x: Float, y: Float): Boolean {
            val yy = y + scrollY
            return yy >= locationRect.top + padding && yy <= locationRect.bottom - padding &&
                x >= locationRect.left + padding && x <= locationRect.right - padding
        }

        /**
         * Returns the cached drawable while it is still reachable. Otherwise it calls getDrawable
         * and caches the result only if it is a BitmapDrawable, storing its bitmap on
         * DeletableImageSpan so that spanImages can list it.
         */
        fun loadDrawable(): Drawable {
            var drawable = drawableRef?.get()
            if (drawable == null) {
                drawable = getDrawable()
                if (drawable is BitmapDrawable) {
                    if (this is DeletableImageSpan) {
                        bitmap = drawable.bitmap
                    }
                    drawableRef = WeakReference(drawable)
                }
            }

            return drawable
        }

        override fun getSource(): String? {
            return source
        }

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int,
            y: Int, bottom: Int, paint: Paint
        ) {
            canvas.save()
            val drawable = loadDrawable()
            // Vertical placement: height is the space left below the image. With ALIGN_CENTER, the
            // alignment this class passes, the image rises by 1.5 times the descent. Example:
            // bottom 300, image bottom 249 and descent 10 give 51 - 15 = 36.
            val height = bottom - drawable.bounds.bottom
            val transY: Int = when (mVerticalAlignment) {
                ALIGN_BOTTOM -> height
                ALIGN_BASELINE -> height - paint.fontMetricsInt.descent
                else -> height - (paint.fontMetricsInt.descent * 3 / 2)
            }

            canvas.translate(x, transY.toFloat())
            // Stored in view coordinates without scroll, with compound padding added, because the
            // hit tests add scrollY to the touch point instead.
            locationRect.set(
                (x + bounds.left).toInt() + compoundPaddingLeft,
                bounds.top + transY + compoundPaddingTop,
                (x + bounds.right).toInt() + compoundPaddingLeft,
                bounds.bottom + transY + compoundPaddingTop
            )

            // 绘制背景色
            if (highlightColor != -1 && drawable !is LoadingSpinnerDrawable) {// 加载中不需要
                paint.color = highlightColor
                paint.shader = null
                paint.strokeWidth = 0f
                paint.style = Paint.Style.FILL
                boundsF.run {
                    canvas.drawRoundRect(left + padding, top + padding, right - padding, bottom - padding, cornerRadius, cornerRadius, paint)
                }
            }

            when (drawable) {
                is BitmapDrawable -> {
                    // Stretches the bitmap onto the inner area on each axis separately, so the
                    // aspect ratio is not kept. Example: a 249 px span with 12 px padding and a
                    // 450 px wide bitmap gives scaleX 225 / 450 = 0.5.
                    var scaleX = (bounds.width() - padding * 2) / drawable.bitmap.width.toFloat()
                    var scaleY = (bounds.height() - padding * 2) / drawable.bitmap.height.toFloat()
                    shaderMatrix.setScale(scaleX, scaleY)
                    // Moves the scaled bitmap so that its corner meets the inset corner of the
                    // round rect. CLAMP repeats its edge pixels if the rect reaches beyond it.
                    shaderMatrix.postTranslate(padding.toFloat(), padding.toFloat())

                    if (shader == null) {
                        shader = BitmapShader(drawable.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    }
                    shader!!.setLocalMatrix(shaderMatrix)
                    paint.shader = shader
                    boundsF.run {
                        canvas.drawRoundRect(left + padding, top + padding, right - padding, bottom - padding, cornerRadius, cornerRadius, paint)
                    }
                }
                else -> {
                    // Non-bitmap drawables, such as the ColorDrawable or the spinner, draw
                    // themselves within their own bounds.
                    drawable.draw(canvas)
                }
            }

            canvas.restore()
        }

        /**
         * ParagraphSpan uses ImageSpan's drawable, built from the null arguments it passes up.
         * Every other span asks its imageGetter each time and gives the result this span's bounds.
         */
        override fun getDrawable(): Drawable {
            return if (this is ParagraphSpan) super.getDrawable() else {
                imageGetter.getDrawable(source).also {
                    it.bounds = bounds
                }
            }
        }

        open fun onClick(x: Float, y: Float) {
            spanClickListener?.onSpanClick(this)
        }

        fun setActive(value: Boolean) {

        }
    }

    /**
     * A paragraph marker among the spans. linkedSpan points to an image, and
     * DeletableImageSpan.onClick moves it to the previous image when the one between them is
     * deleted.
     */
    inner class ParagraphSpan protected constructor() : BaseImageSpan(null, null) {

        var linkedSpan: BaseImageSpan? = null
    }

    /**
     * 拥有[DeletableImageSpan.deleteIcon]删除标识的图片
     */
    open inner class DeletableImageSpan(drawable: Drawable, source: String) : BaseImageSpan(drawable, source) {

        /**
         * Filled by loadDrawable; spanImages reports it while it has not been recycled.
         */
        var bitmap: Bitmap? = null
        /**
         * Icon position in span-local coordinates: x = bounds.right - iconSize - (padding +
         * iconPadding) - compoundPaddingLeft, and y = padding + iconPadding. Example: right 249,
         * icon 48, insets 12 + 15 and no compound padding give x = 174.
         */
        var iconBounds = Rect()
        var iconRect = RectF()
        val iconSrcRect: Rect = Rect()
        /**
         * The icon's rectangle in view coordinates without scroll, grown by padding on each side.
         * It is set only while drawing, and onClick tests against it.
         */
        var touchRect = Rect()
        var iconSize = DensityUtils.dp(16)
        var iconPadding = DensityUtils.dp(5)
        var deleteIcon: Bitmap? = null

        init {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // Each span decodes its own copy of the delete icon.
            deleteIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_edit_delete)
            val left: Int = padding + iconPadding
            // The icon's x is the span's right edge minus the icon size, insets and left padding.
            val right: Int = bounds.right - iconSize - left - compoundPaddingLeft
            iconBounds.set(0, 0, iconSize, iconSize)
            iconBounds.offset(right, left)
            iconRect.set(iconBounds)
        }

        override fun resize() {
            super.resize()
            // As in init: the icon moves with the span's right edge.
            iconBounds.set(0, 0, iconSize, iconSize)
            iconBounds.offset(bounds.right - iconSize - (padding + iconPadding) - compoundPaddingLeft, padding + iconPadding)
            iconRect.set(iconBounds)
        }

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int,
            y: Int, bottom: Int, paint: Paint
        ) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
            canvas.save()
            val drawable = loadDrawable()
            val height = bottom - drawable.bounds.bottom
            // The same transY as in the superclass draw, so the icon shares the image's origin.
            val transY = when (mVerticalAlignment) {
                ALIGN_BOTTOM -> height
                ALIGN_BASELINE -> height - paint.fontMetricsInt.descent
                else -> height - (paint.fontMetricsInt.descent * 3 / 2)
            }

            canvas.translate(x, transY.toFloat())

            //活动状态才绘制
            if (deleteIcon != null) {
                // The icon, and the touchRect used for deleting, exist only once spanType is
                // nonzero. Before that, touchRect stays empty and every tap counts as a plain
                // click.
                if (spanType != 0) {
                    iconSrcRect.set(0, 0, deleteIcon!!.width, deleteIcon!!.height)

                    touchRect.set(
                        (iconRect.left + x).toInt() + compoundPaddingLeft - padding,
                        (iconRect.top + transY).toInt() + compoundPaddingTop - padding,
                        ((iconRect.left + x).toInt() + compoundPaddingLeft +
                            iconRect.width()).toInt() + padding,
                        ((iconRect.top + transY).toInt() + compoundPaddingTop +
                            iconRect.height()).toInt() + padding
                    )

                    canvas.drawBitmap(deleteIcon!!, iconSrcRect, iconRect, paint)
                }
            }

            canvas.restore()
        }

        /**
         * The touch y is shifted by scrollY to match touchRect's content coordinates.
         */
        override fun onClick(x: Float, y: Float) {
            // 删除
            if (touchRect.contains(x.toInt(), (y + scrollY).toInt())) {
                val listener = spanClickListener
                // 监听返回false时不删除
                if (listener != null && !listener.interceptDelete(this)) return

                val manager = spanManager
                // The listener is told first. The span then leaves baseSpans before the text
                // changes, so later lookups no longer find it.
                imageSetter?.onSpanEvent(this@DeletableImageSpan)
                manager.baseSpans.remove(this@DeletableImageSpan)
                val start = text?.getSpanStart(this@DeletableImageSpan) ?: -1
                val end = text?.getSpanEnd(this@DeletableImageSpan) ?: -1
                if (start >= 0 && end > -1) {
                    // Neighbors are found by position: the span starting where this one ends, and
                    // the image ending where this one starts, in the text as it is before any
                    // edit.
                    val nextPageSpan = manager.findSpanStartingAt(end) as? ParagraphSpan
                    val currentPageSpan = manager.findSpanEndingAt(start) as? DeletableImageSpan
                    if (currentPageSpan != null) {
                        // 下一个段落指向前一张图片
                        nextPageSpan?.linkedSpan = currentPageSpan
                    } else if (nextPageSpan != null) {
                        // 下一个段落不是最后一个时，与前面的文字合并
                        if (nextPageSpan != manager.findTrailingSection()) {

                            // 结束于被删除span起始处的style
                            val styleSpanBeforeImage = manager.styleSpans.firstOrNull {
                                text?.getSpanEnd(it) == start
                            }

                            styleSpanBeforeImage?.also {
                                // 找到该style的起始位置
                                val startPositionInStyleSpan = text?.getSpanStart(it) ?: 1
                                // 从styleSpans集合中删除
                                manager.styleSpans.remove(it)
                                if (startPositionInStyleSpan >= 0) {
                                    // 替换为"\n"换行
                                    text?.replace(startPositionInStyleSpan, startPositionInStyleSpan + 1, "\n")
                                }
                            }

                            // 删除段落span
                            manager.deleteSpan(nextPageSpan)
                            manager.paragraphSpans.remove(nextPageSpan)
                        }
                    }
                    // 删除span
                    text?.delete(start, end)
                }
            } else {
                // Any tap outside the icon area is a plain click.
                spanClickListener?.onSpanClick(this)
            }
        }
    }

    interface SpanClickListener {
        fun onSpanClick(span: ImageSpan)

        fun interceptDelete(span: ImageSpan): Boolean
    }

    /**
     * Three registries: images and videos, paragraphs, and style placeholders. Every lookup scans
     * a list in order and compares live span positions in the text, so an entry whose span has
     * left the text never matches a position of 0 or more.
     */
    inner class SpanDispatcher {

        /**
         * 插图
         */
        val baseSpans = LinkedList<BaseImageSpan>()

        /**
         * 段落
         */
        val paragraphSpans = LinkedList<ParagraphSpan>()

        /**
         * 样式
         */
        val styleSpans = LinkedList<CharacterStyle>()

        /**
         * Deletes the text range that the span covers. It returns false when the span is gone from
         * the text or the text is null.
         */
        fun deleteSpan(span: ImageSpan): Boolean {
            val start: Int = text?.getSpanStart(span) ?: -1
            val end: Int = text?.getSpanEnd(span) ?: -1
            return if (start < 0 && end < 0) false else when (text?.delete(start, end)) {
                null -> false
                else -> true
            }
        }

        /**
         * The trailing paragraph is the first registered paragraph that ends exactly at the end of
         * the text, or null if none does.
         */
        fun findTrailingSection() = paragraphSpans.firstOrNull { text?.getSpanEnd(it) == text?.length }

        /**
         * 定位第一个有偏移量的[ParagraphSpan]
         */
        fun findSectionAt(@IntRange(from = 0) index: Int): ParagraphSpan? {
            val editable = text ?: return null
            if (index > editable.length) {
                return null
            }

            val findSpans = editable.getSpans(index, editable.length, ParagraphSpan::class.java)
            findSpans.sortWith(SpanEndComparator(editable, 0))
            return findSpans.getOrNull(0) ?: findSpanStartingAt(index) as? ParagraphSpan
        }

        fun findSpanEndingAt(index: Int): BaseImageSpan? {
            // Images are checked before paragraphs, so an image wins when both end at index. The
            // cast keeps only the first matching image, and only when it is a DeletableImageSpan.
            return (baseSpans.firstOrNull {
                text?.getSpanEnd(it) == index
            } as? DeletableImageSpan) ?: (paragraphSpans.firstOrNull {
                text?.getSpanEnd(it) == index
            })
        }

        fun findSpanStartingAt(index: Int): BaseImageSpan? {
            return (baseSpans.firstOrNull {
                text?.getSpanStart(it) == index
            } as? DeletableImageSpan) ?: (paragraphSpans.firstOrNull {
                text?.getSpanStart(it) == index
            })
        }

        /**
         * A NonSpan ending at index marks the "\n" placeholder just before that position.
         */
        fun hasStyleEndingAt(index: Int): Boolean {
            return styleSpans.firstOrNull { text?.getSpanEnd(it) == index } != null
        }

        /**
         * 从段落起始处向前查找第一个不被span占据的位置
         */
        fun findEditableOffset(span: ParagraphSpan, isIncludeLast: Boolean = true): Int {
            // Walks back from the paragraph start to the first position where no registered span
            // starts. If a placeholder ends there, it steps back one more, but only when the
            // position is above 1. Example: paragraph at 10, image at 9, nothing at 8: the result
            // is 8, or 7 with a NonSpan ending at 8. If span starts run all the way down to 0, the
            // result is 0.
            val editable = text ?: return -1
            var start = editable.getSpanStart(span)
            if (start < 0) {
                return -1
            }
            while (start > -1) {
                if (findSpanStartingAt(start) == null) {
                    return if (isIncludeLast && start > 1 && hasStyleEndingAt(start)) start - 1 else start
                }
                start--
            }
            return 0
        }

        /**
         * Focuses the view and shows the keyboard first if needed. setSelection needs an offset
         * within 0..length.
         */
        fun moveCursor(offset: Int) {
            if (!isFocused) {
                requestFocus()
                AndroidKits.showKeyboardDelayed(context, this@RichEditText)
            }
            setSelection(offset)
        }
    }

    inner class SpanParser {

        /**
         * 将元素拼接到builder，返回该元素自身的span
         */
        fun appendElement(builder: SpannableStringBuilder, element: Element): CharacterStyle? {

            val elementSpan: DeletableImageSpan?
            when (element) {
                is TextElement -> {
                    // 合并element中的文字
                    builder.append(element.text)
                    elementSpan = null
                }
                is ImageElement -> {
                    val drawable = ColorDrawable(0X88000000.toInt())
                    val span = DeletableImageSpan(drawable, element.attributes["attr_image"] as String? ?: "")
                    span.spanType = 1
                    span.imageGetter.loadState = 1
                    builder.append("*", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    elementSpan = span
                }
                is VideoElement -> {
                    val drawable = ColorDrawable(0X88000000.toInt())
                    val span = VideoSpan(drawable, element.attributes["attr_image"] as String?  ?: "").also {
                        it.spanType = 1
                        it.imageGetter.loadState = 1
                        it.videoPath = element.attributes["attr_video"] as String? ?: ""
                        // A missing duration becomes -1 before formatting; a missing mute flag
                        // means muted.
                        it.duration = element.attributes["attr_duration"] as Long? ?: -1
                        it.durationText = DurationFormatter.formatDuration(it.duration)
                        it.muted = element.attributes["attr_mute"] as Boolean? ?: true
                    }
                    builder.append("*", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    elementSpan = span
                }
                else -> {
                    elementSpan = null
                }
            }

            var preSpan: CharacterStyle? = null
            val childCount = element.children.size
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = element.children.getOrNull(i) ?: continue
                    // 插图之后是文字输入区
                    if (i == 0 && child !is TextElement) {
                        builder.append("\n", NonSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    val span = appendElement(builder, child)
                    if (span != null && span is ParagraphSpan && preSpan != null && preSpan is BaseImageSpan) {
                        span.linkedSpan = preSpan
                    }
                    preSpan = span
                }
            }

            return elementSpan
        }

    }

    /**
     * Draws a play icon in the middle third and the formatted duration near the bottom right, on
     * top of DeletableImageSpan's drawing, and only once spanType is nonzero.
     */
    inner class VideoSpan(drawable: Drawable, source: String) : DeletableImageSpan(drawable, source) {

        var duration: Long = 0
        /**
         * Each span decodes its own play icon.
         */
        var playIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_edit_play)
        val playIconSrc: Rect = Rect()
        val playIconDst: RectF = RectF()
        var imagePath: String = ""
        var videoPath: String = ""
        var muted: Boolean = true
        var durationText: String = ""
        val durationBounds: Rect = Rect()
        val durationPaint: Paint = Paint()

        init {
            playIconSrc.set(0, 0, playIcon.width, playIcon.height)
            durationPaint.textSize = DensityUtils.sp(10)
            durationPaint.color = -1
            durationPaint.style = Paint.Style.FILL
            // imagePath is what element exports as the video's image, and it is the same string as
            // source.
            imagePath = source
            this.source = source
            imageGetter.getDrawable(source).bounds = bounds
        }

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int,
            y: Int, bottom: Int, paint: Paint
        ) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)

            if (spanType == 0) {
                return
            }

            canvas.save()
            val drawable = loadDrawable()
            var height = bottom - drawable.bounds.bottom
            val transY: Float = when (mVerticalAlignment) {
                ALIGN_BOTTOM -> height.toFloat()
                ALIGN_BASELINE -> (height - paint.fontMetricsInt.descent).toFloat()
                else -> (height - (paint.fontMetricsInt.descent * 3 / 2)).toFloat()
            }
            canvas.translate(x, transY)

            // The middle third of the square. For a 249 px span this is 83..166 on each axis; the
            // bottom uses width, which equals height here.
            playIconDst.set(
                bounds.left.toFloat() + (bounds.width() / 3.toFloat()),
                bounds.top.toFloat() + (bounds.height() / 3.toFloat()),
                bounds.left.toFloat() + 2 * (bounds.width() / 3.toFloat()),
                bounds.top.toFloat() + 2 * (bounds.width() / 3.toFloat())
            )
            canvas.drawBitmap(playIcon, playIconSrc, playIconDst, paint)
            durationPaint.getTextBounds(durationText, 0, durationText.length, durationBounds)
            // The duration text is drawn near the bottom right, placed by durationPaint's bounds.
            val timeX = bounds.right - durationBounds.width() - 2 * (padding)
            val timeY = bounds.bottom - (2 * (padding))
            canvas.drawText(durationText, timeX.toFloat(), timeY.toFloat(), durationPaint)

            canvas.restore()
        }
    }

    /**
     * 将编辑内容转换为元素列表
     */
    val element: List<Element>
        get() {
            // Walks the image and paragraph spans in start order. The text before a run of images
            // becomes a TextElement, with one trailing "\n" dropped when a placeholder ends at the
            // first image, and the images become its children. Example: "abc\n*" gives
            // TextElement("abc") with one ImageElement child.
            val list = ArrayList<Element>()
            val builder = SpannableStringBuilder()
            val editable = text ?: return list
            builder.append(editable)

            // 样式span的起止位置
            val stylePoints = ArrayList<Point>()
            for (style in spanManager.styleSpans) {
                val start = builder.getSpanStart(style).takeIf { it >= 0 } ?: continue
                val end = builder.getSpanEnd(style).takeIf { it >= 0 } ?: continue
                stylePoints.add(Point(start, end))
            }

            // Also returns ParagraphSpans, since they are BaseImageSpans.
            val spans = builder.getSpans(0, text?.length ?: 0, BaseImageSpan::class.java)
                .takeIf { it.isNotEmpty() }
            if (spans == null) {
                list.add(TextElement(builder.toString()))
                return list
            }
            if (spans.size > 1) {
                spans.sortWith(Comparator { left, right ->
                    builder.getSpanStart(left) - builder.getSpanStart(right)
                })
            }

            var index = 0
            var spanIndex = 0
            outer@ while (spanIndex < spans.size) {
                val spanStart = builder.getSpanStart(spans[spanIndex])
                if (index >= builder.length || spanStart > builder.length) {
                    break
                }
                val raw = builder.subSequence(index, spanStart).toString()
                val hasStyle = stylePoints.firstOrNull { it.y == spanStart } != null
                // 去掉样式占位的换行
                val content = if (hasStyle) {
                    // When the run is empty, substring throws and the raw text is kept.
                    runCatching { raw.substring(0, raw.length - 1) }.getOrDefault(raw)
                } else {
                    raw
                }
                var anchor = spanStart
                val textElement = TextElement(content)
                list.add(textElement)

                while (spanIndex < spans.size) {
                    val span = spans[spanIndex]
                    val nextIndex = spanIndex + 1
                    val start = builder.getSpanStart(span)
                    // A span that does not start at the anchor ends the group, and the outer loop
                    // starts a new text run from the anchor.
                    if (start >= 0 && start != anchor) {
                        index = anchor
                        continue@outer
                    }
                    index = builder.getSpanEnd(span)
                    // A span no longer in the text is skipped.
                    if (start < 0 && index < 0) {
                        spanIndex = nextIndex
                        continue
                    }
                    // Images or videos with spanType 0 are dropped from the output but still
                    // consume their characters.
                    val loaded = span.spanType == 1
                    when (span) {
                        is VideoSpan -> if (loaded) {
                            val video = VideoElement()
                            video.attributes["attr_image"] = span.imagePath
                            video.attributes["attr_video"] = span.videoPath
                            video.attributes["attr_duration"] = span.duration
                            video.attributes["attr_mute"] = span.muted
                            textElement.children.add(video)
                        }
                        is DeletableImageSpan -> if (loaded) {
                            val image = ImageElement()
                            image.attributes["attr_image"] = span.source
                            textElement.children.add(image)
                        }
                        is ParagraphSpan -> {
                            spanIndex = nextIndex
                            continue@outer
                        }
                    }
                    // Consecutive images sharing this anchor become children of the same text
                    // element.
                    if (start == anchor || anchor == 0) {
                        spanIndex = nextIndex
                        anchor = index
                        continue
                    }
                    builder[start]
                    spanIndex = nextIndex
                    continue@outer
                }
                // The spans ran out inside the group, so the leftover text is taken from the
                // anchor.
                index = anchor
            }

            if (index < builder.length) {
                list.add(TextElement(builder.subSequence(index, builder.length).toString()))
            }
            return list
        }

    /**
     * 图片个数
     * @return 返回图片个数
     */
    val imageSize: Int
        get() = spanManager.baseSpans.size

    /**
     * 文字长度
     * @return 文字长度
     */
    val justTextLength: Int
        get() {
            // A span no longer in the text adds -1 - -1 = 0.
            val imageLength = spanManager.baseSpans.map {
                val start = text?.getSpanStart(it) ?: 0
                val end = text?.getSpanEnd(it) ?: 0
                end - start
            }.sum()

            val paragraphLength = spanManager.paragraphSpans.map {
                val start = text?.getSpanStart(it) ?: 0
                val end = text?.getSpanEnd(it) ?: 0
                end - start
            }.sum()

            // Each style span is taken as one character. Example: "abc\n*" gives 5 - (1 + 1 + 0) =
            // 3.
            return length() - (spanManager.styleSpans.size + imageLength + paragraphLength)
        }

    /**
     * 已加载且未回收的图片
     */
    val spanImages: List<Bitmap>
        get() {
            // Only bitmaps that loadDrawable has cached, which means spans drawn at least once
            // with a BitmapDrawable.
            val list = ArrayList<Bitmap>()
            for (span in spanManager.baseSpans) {
                if (span is DeletableImageSpan) {
                    val bitmap = span.bitmap
                    if (bitmap != null && !bitmap.isRecycled) {
                        list.add(bitmap)
                    }
                }
            }
            return list
        }

    fun setText(dataSource: List<Element>) {
        // 遍历拼接文本，添加span
        val builder = SpannableStringBuilder()
        dataSource.forEach { element ->
            parse.appendElement(builder, element)
        }

        // The registries are refilled before setText(builder), so the selection handling and the
        // filter see the new spans while the text is set.
        spanManager.apply {
            baseSpans.clear()
            paragraphSpans.clear()
            styleSpans.clear()
            // Only DeletableImageSpans, which include VideoSpan, are registered as base spans.
            // styleSpans is cleared first as well.
            baseSpans.addAll(builder.getSpans(0, builder.length, DeletableImageSpan::class.java))
            paragraphSpans.addAll(builder.getSpans(0, builder.length, ParagraphSpan::class.java))
            styleSpans.addAll(builder.getSpans(0, builder.length, NonSpan::class.java))
        }

        setText(builder)
    }

    override fun getDefaultMovementMethod(): MovementMethod? {
        return NonSpannableMovementMethod()
    }

    /**
     * isInRange is the coarse row test that places the cursor; isTouched is the exact test that a
     * tap on an image uses.
     */
    interface SpanHitTest {
        fun isInRange(x: Float, y: Float): Boolean

        /**
         * 按下图片是否要处理事件
         */
        fun isTouched(x: Float, y: Float): Boolean
    }

    /**
     * On DOWN, an exact image hit becomes touchedSpan; otherwise the row hit with the largest end
     * becomes focusedSpan. Either case consumes the event, so the superclass never sees that DOWN.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var eventConsumed = false

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchTracker.downX = ev.x
                touchTracker.downY = ev.y
                touchTracker.moved = false
                touchTracker.touchedSpan = text?.let { editable ->
                    editable.getSpans(0, editable.length, BaseImageSpan::class.java)
                        .firstOrNull { it.isTouched(ev.x, ev.y) }
                }
                touchTracker.touchedSpan?.setActive(true)
                eventConsumed = if (touchTracker.touchedSpan != null) {
                    true
                } else {
                    val span = touchTracker.findSpanAt(ev)
                    if (span != null) {
                        touchTracker.focusedSpan = span
                        true
                    } else {
                        false
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val distance = Math.abs(touchTracker.downX - ev.x)
                val distanceY = Math.abs(touchTracker.downY - ev.y)

                if (!touchTracker.moved) {
                    // Moving more than 20 px on either axis turns the gesture into a drag and
                    // drops the touched span. After that, touchedSpan is null, so later MOVE
                    // events are not consumed here.
                    touchTracker.moved = distance > 20f || distanceY > 20f
                    if (touchTracker.moved) {
                        touchTracker.touchedSpan?.setActive(false)
                        touchTracker.touchedSpan = null
                    }
                } else {
                    eventConsumed = touchTracker.touchedSpan != null && touchTracker.touchedSpan?.isTouched(ev.x, ev.y) == true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                touchTracker.touchedSpan?.setActive(false)
                touchTracker.touchedSpan = null
                touchTracker.focusedSpan = null
            }
            MotionEvent.ACTION_UP -> {
                touchTracker.touchedSpan?.setActive(false)
                // A click needs the UP point to still be inside the span's padded area.
                if (touchTracker.touchedSpan?.isTouched(ev.x, ev.y) == true) {
                    touchTracker.touchedSpan?.onClick(ev.x, ev.y)
                    touchTracker.touchedSpan?.setActive(false)
                    eventConsumed = true
                    touchTracker.touchedSpan = null
                } else if (touchTracker.focusedSpan?.isInRange(ev.x, ev.y) == true) {
                    touchTracker.focusedSpan?.setActive(false)
                    touchTracker.focusedSpan?.let {
                        val manager = spanManager
                        when (it) {
                            // The trailing paragraph sends the cursor to its editable offset.
                            // Another paragraph does the same with its own offset, and an image
                            // sends it to the span's end.
                            manager.findTrailingSection() -> {
                                // 落在最后一个段落：光标移到其可编辑位置
                                val finalTrailer = manager.findTrailingSection()
                                manager.moveCursor(finalTrailer?.let { trailer -> manager.findEditableOffset(trailer) } ?: -1)
                            }
                            else -> {
                                val first = (it as? ParagraphSpan)?.let { span -> manager.findEditableOffset(span) } ?: -1
                                when {
                                    it is ParagraphSpan && first >= 0 -> {
                                        manager.moveCursor(first)
                                    }
                                    else -> {
                                        // 光标落到该span的结尾
                                        text?.getSpanEnd(it)?.takeIf { end -> end >= 0 }?.let { end ->
                                            manager.moveCursor(end)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    eventConsumed = true
                    touchTracker.focusedSpan = null
                } else {
                    touchTracker.findSpanAt(ev)
                }
            }
        }
        // A consumed event never reaches the superclass, so EditText does not move the cursor for
        // it.
        return eventConsumed || super.dispatchTouchEvent(ev)
    }

    inner class TouchTracker {
        // ACTION_DOWN时，触控到的范围指定的touchSpan
        var touchedSpan: BaseImageSpan? = null
        // ACTION_DOWN时未触控到图片，但落在其所在行范围内的span
        var focusedSpan: BaseImageSpan? = null
        var downX: Float = 0F
        var downY = 0f
        var moved = false

        /**
         * 在触点所在行范围内的span中，取结尾位置最大的一个
         */
        fun findSpanAt(event: MotionEvent): BaseImageSpan? {
            val editable = text ?: return null
            val hits = editable.getSpans(0, editable.length, BaseImageSpan::class.java)
                .asList().filter {
                    it.isInRange(event.x, event.y)
                }
            var result: BaseImageSpan? = null
            var maxEnd = -1
            for (span in hits) {
                val end = text?.getSpanEnd(span) ?: -1
                if ((text?.getSpanEnd(span) ?: -1) > maxEnd) {
                    result = span
                    maxEnd = end
                }
            }
            return result
        }
    }

    inner class SpanFilter : InputFilter {
        /**
         * Edits at positions where no registered span starts pass through unchanged. So do pasted
         * text carrying image spans and any deletion or replacement (dStart < dEnd). A plain
         * insertion right at a span start is dropped by returning "", and the cursor moves to the
         * end of the paragraph found at that position.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dStart: Int, dEnd: Int): CharSequence? {
            val selection = dStart
            // 1、无span时，不处理
            if (spanManager.findSpanStartingAt(selection) == null) {
                return source
            }
            val result = (source as? Spannable)?.let {
                it.getSpans(0, it.length, BaseImageSpan::class.java)?.size
            } ?: 0
            // 2、输入内容本身带span，不处理
            if (result > 0) {
                return source
            }
            // 3、删除 不做处理
            if (selection < dEnd) {
                return source
            }

            // 4、span前后的输入转移到所在段落的结尾
            val shouldMove = spanManager.run {
                findSpanStartingAt(selection) != null || findSpanEndingAt(selection) != null
            }
            if (shouldMove) {
                spanManager.run {
                    val lastSection = findSectionAt(selection)
                    if (lastSection != null) {
                        // A paragraph end of 0 or less leaves the cursor where it is.
                        text?.getSpanEnd(lastSection)?.takeIf { it > 0 }?.let {
                            moveCursor(it)
                        }
                    }
                }
            }
            return ""
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (!initialized) {
            return
        }
        // 光标落在最后一个段落之后时，移到其可编辑位置
        spanManager.apply {
            // A cursor at or after the trailing paragraph's start moves to its editable offset.
            // That offset is always below the start, because the trailing span itself starts
            // there, so the setSelection call here does not trigger another move.
            findTrailingSection()?.let { section ->
                val sectionStart = text?.getSpanStart(section) ?: -1
                if (sectionStart >= 0 && selStart >= sectionStart) {
                    val offset = findTrailingSection()?.let { trailer ->
                        findEditableOffset(trailer)
                    } ?: -1
                    if (offset >= 0) {
                        setSelection(offset)
                    }
                }
            }
        }

    }

    inner class SpanOrderComparator

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // DEL with a caret and no selection, at a position past 1 where a span starts right after
        // a "\n", first moves the caret back one. The superclass then deletes the character before
        // the "\n". Example: "ab\n*" with the caret at 3 deletes 'b'. This only happens when
        // SpanKeyListener does not consume the key, because View calls the OnKeyListener first.
        if (keyCode == KeyEvent.KEYCODE_DEL && selectionStart == selectionEnd && selectionStart > 1) {
            val span = spanManager.findSpanStartingAt(selectionStart)
            if (text?.get(selectionStart - 1) == '\n' && span != null) {
                setSelection(selectionStart - 1)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }


}
