/*
 * A two-option toggle, with the lens label on the left and the document label on the right, and a
 * white rounded thumb behind the chosen one. A tap opens a confirmation alert whose listener is a
 * SwitchEditModeCallback, but only when the host context is a ViewComponent. State lives in
 * lensSelected and in the editMode string ("lens" or "normal"), and it is changed through
 * setEditMode and animateSelection. Measuring sizes the thumb to the lens label, and the thumb's
 * translationX is derived from that state.
 */
package com.prilanor.android.module.graphic.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import animation.AnimatorUpdateDispatcher
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.DialogExtensionsKt
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.common.widget.CustomLayout
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.view.common.ViewUtils
import kotlin.jvm.internal.Ref

class SwitchEditMode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CustomLayout(context, attrs, defStyle) {

    private val selectedTextColor = 0xff191919.toInt()
    private val unselectedTextColor = 0xb0ffffff.toInt()

    /**
     * Measured to exactly the size of the lens label, so its width is also the distance it slides
     * to reach the document label.
     */
    val thumbView: View = View(context).apply {
        background = DrawableCreator.Builder()
            .setSolidColor(Color.WHITE)
            .setCornersRadius(ViewUtils.dpToPx(14).toFloat())
            .build()
    }

    private val lensOption: AppCompatTextView = AppCompatTextView(context).apply {
        text = "镜头"
        setOptionStyle(this)
    }

    private val documentOption: AppCompatTextView = AppCompatTextView(context).apply {
        text = "文档"
        setOptionStyle(this)
    }

    @JvmField
    var lensSelected: Boolean = false
    private var slideAnimator: Animator? = null

    init {
        addView(thumbView)
        addView(lensOption)
        addView(documentOption)
        val padding = ViewUtils.dpToPx(2)
        setPadding(padding, padding, padding, padding)
        resetThumb()
        setOnClickListener {
            // At most one confirm dialog, and none while the thumb slides; a host that is no
            // ViewComponent opens none.
            val component = context as? ViewComponent
            if (dialog == null && slideAnimator?.isRunning != true && component != null) {
                val alert = DialogExtensionsKt.showAlertDialog(component, "\u786e\u8ba4\u5207\u6362\u7f16\u8f91\u6a21\u5f0f\uff1f",
                    "\u76ee\u524d\u6240\u7f16\u8f91\u7684\u6392\u7248\u5c06\u4f1a\u53d1\u751f\u53d8\u5316", null, "\u5207\u6362", null, 20)
                alert.withListener(SwitchEditModeCallback(this))
                // Kept so that later taps see the open dialog and setEditMode can dismiss it.
                dialog = alert
            }
        }
        background = DrawableCreator.Builder()
            .setSolidColor(0xff535353.toInt())
            .setCornersRadius(ViewUtils.dpToPx(14).toFloat())
            .build()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    @JvmField
    var dialog: BaseDialog? = null
    @JvmField
    var onModeChanged: ((SwitchEditMode, String) -> Unit)? = null
    @JvmField
    var editMode: String? = null

    private fun setOptionStyle(textView: TextView) {
        textView.apply {
            val padding = ViewUtils.dpToPx(6)
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            paint.isFakeBoldText = true
            includeFontPadding = false
            setTextColor(unselectedTextColor)
        }
    }

    private fun setSelectedLens(selected: Boolean) {
        lensSelected = selected
        // Only these two strings are written here, and setEditMode maps the same strings back.
        editMode = if (selected) "lens" else "normal"
    }

    fun animateSelection(animate: Boolean, selectedLens: Boolean) {
        // A request for the option already selected returns early, so no animator starts and
        // editMode is left as it is.
        if (lensSelected == selectedLens) return
        setSelectedLens(selectedLens)
        if (!animate) {
            resetThumb()
            return
        }
        val animator = ValueAnimator().apply {
            duration = 250
            // The slide starts from the current offset and heads toward 0 for lens or toward one
            // thumb width for document. For example, it runs from 0 to 60 px when the lens label
            // is 60 px wide.
            setFloatValues(
                thumbView.translationX,
                if (lensSelected) 0f else thumbView.width.toFloat()
            )
            addUpdateListener(AnimatorUpdateDispatcher(Ref.BooleanRef(), this@SwitchEditMode))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                // Clearing the reference on end or cancel lets taps open the dialog again, since
                // the click guard blocks them while a slide runs.
                override fun onAnimationEnd(animation: Animator) {
                    slideAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    slideAnimator = null
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        animator.start()
        slideAnimator = animator
    }

    fun resetThumb() {
        updateTextColors()
        // A translationX of 0 leaves the thumb where onLayout placed it, under the lens label.
        // Shifting it by its own width moves it onto the document label, which starts at the lens
        // label's right edge.
        thumbView.translationX = if (lensSelected) 0f else thumbView.width.toFloat();

    }

    fun updateTextColors() {
        if (lensSelected) {
            lensOption.setTextColor(selectedTextColor)
            documentOption.setTextColor(unselectedTextColor)
        } else {
            lensOption.setTextColor(unselectedTextColor)
            documentOption.setTextColor(selectedTextColor)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutView(lensOption, paddingLeft, paddingTop)
        layoutView(
            documentOption,
            lensOption.right,
            paddingTop,
        )
        layoutView(thumbView, paddingLeft, paddingTop)
        // thumbView.width stays 0 until the thumb has been laid out, so the offset is applied
        // again here; the call in init therefore yields 0 for either choice.
        thumbView.translationX = if (lensSelected) 0f else thumbView.width.toFloat();

    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureDefault(lensOption)
        measureDefault(documentOption)
        thumbView.measure(
            exactly(lensOption.measuredWidth),
            exactly(lensOption.measuredHeight)
        )
        // The width is the two labels side by side plus padding, and the height follows the lens
        // label alone.
        setMeasuredDimension(
            lensOption.measuredWidth + documentOption.measuredWidth + paddingLeft + paddingRight,
            lensOption.measuredHeight + paddingTop + paddingBottom
        )

    }

    fun setEditMode(value: String) {
        // An unknown string is still stored in editMode but leaves the selection and the thumb
        // unchanged.
        if (editMode == value) return
        editMode = value
        val selectedLens = when (value) {
            "lens" -> true
            "normal" -> false
            else -> return
        }
        // A programmatic change closes any pending confirmation and stops a running slide, then
        // moves the thumb straight to its place without animation.
        dialog?.dismiss()
        slideAnimator?.cancel()
        animateSelection(false, selectedLens)
    }
}
