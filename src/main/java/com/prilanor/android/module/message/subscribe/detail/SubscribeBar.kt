/*
 * Draws a bottom bar: a thin divider along the top, a left-side slot that shows either a "contact"
 * text (live type) or a price text, and a fixed-size subscribe button on the right.
 * onMeasureChildren gives the price text whatever width the button leaves, and onLayout centres
 * each child vertically. When the button is GONE, the visible left-side view is centred in the bar
 * instead. The public setters let callers switch the mode, the texts, the click actions, and the
 * button's enabled state and visibility.
 */
package com.prilanor.android.module.message.subscribe.detail

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.prilanor.android.common.extension.view.setCompoundDrawables
import com.prilanor.android.common.extension.view.setTextIfChanged
import com.prilanor.android.common.widget.AppThemeButton
import com.prilanor.android.common.widget.CustomLayout
import com.prilanor.android.module.message.R
import com.prilanor.android.view.common.ViewUtils

class SubscribeBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : CustomLayout(context, attributeSet) {

    /**
     * 是否为直播类型
     */
    private var liveType = false

    /**
     * This is full width (-1 is MATCH_PARENT) and 0.5dp tall. It is laid out at 0,0, so it sits
     * along the top edge of the bar.
     */
    private val divider = View(context).also {
        it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.app_divider_color))
        addView(it, -1, ViewUtils.dpToPx(context, 0.5f))
    }

    /**
     * This is only visible in live type. It is placed 20dp from the left edge unless the subscribe
     * button is GONE.
     */
    private val contactView =
        AppCompatTextView(context).also {
            it.text = "联系号主"
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(15).toFloat())
            it.setTextColor(ContextCompat.getColor(it.context, R.color.app_font_normal_color))
            it.setCompoundDrawables(start = R.drawable.ic_subscribe_detail_contact)
            it.gravity = Gravity.CENTER
            it.compoundDrawablePadding = dp(5)
            it.includeFontPadding = false
            addView(it, CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { params ->
                params.leftMargin = dp(20)
            })
        }

    /**
     * The text wraps to at most two lines and ends with an ellipsis. It has 20dp margins on both
     * sides, and its width is capped in onMeasureChildren so it does not run under the button.
     */
    private val priceView =
        AppCompatTextView(context).also {
            it.ellipsize = TextUtils.TruncateAt.END
            it.maxLines = 2
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(14).toFloat())
            it.setTextColor(ContextCompat.getColor(it.context, R.color.app_font_normal_color))
            addView(it, CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { params ->
                setHorizontalMargin(params, dp(20))
            })
        }

    /**
     * The button is a fixed 197x49dp with a 20dp right margin. When disabled, it shows white text
     * on a grey background.
     */
    private val subscribeButton =
        AppThemeButton(context).also {
            it.gravity = Gravity.CENTER
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(15).toFloat())
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.setUnEnableTextColor(ContextCompat.getColor(it.context, R.color.white))
            it.applyBackground(disabledColor = 0xFFA3A3A3.toInt())
            addView(it, CustomLayout.LayoutParams(dp(197), dp(49)).also { params ->
                params.rightMargin = dp(20)
            })
        }

    /**
     * Property initialisers run first, so all four children exist when setLiveType applies the
     * default visibilities.
     */
    init {
        setLiveType(liveType)
    }

    /**
     * The price view is measured AT_MOST the bar width minus its own margins minus the button's
     * width with margins. For example, at density 3 in a 1080px bar, that is 1080 - 120 - (591 +
     * 60) = 309px. If the result is negative, it is clamped to 0.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        divider.autoMeasure()
        contactView.autoMeasure()
        subscribeButton.autoMeasure()
        // A GONE button takes no space, so the price view can use the whole width between its
        // margins.
        val subscribeWidth = if (subscribeButton.visibility == GONE) 0 else subscribeButton.measuredWidthWithMargins()
        val priceWidth = measuredWidth - horizontalMargins(priceView) - subscribeWidth
        val size = MeasureSpec.makeMeasureSpec(priceWidth.coerceAtLeast(0), MeasureSpec.AT_MOST)
        priceView.measureWith(size, priceView.defaultHeightSpec())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        divider.layoutAt(0, 0)

        // The button's right edge is inset by its right margin. If the layout params are not
        // MarginLayoutParams, the as? cast gives null and the inset falls back to 0.
        val subScribeOffset =
            subscribeButton.layoutParams as? MarginLayoutParams?
        subscribeButton.layoutFromRight(
            subScribeOffset?.rightMargin ?: 0, verticalCenterTop(subscribeButton)
        )

        // Only one of the two views is visible, depending on liveType, so centring both shows just
        // that one.
        if (subscribeButton.visibility == GONE) {
            contactView.layoutInCenter(this)
            priceView.layoutInCenter(this)
        } else {
            val leftOffset =
                contactView.layoutParams as? MarginLayoutParams?
            contactView.layoutAt(
                leftOffset?.leftMargin ?: 0, verticalCenterTop(contactView)
            )

            // The price view starts at its left margin, which setHorizontalMargin set to 20dp.
            val rightOffset =
                priceView.layoutParams as? MarginLayoutParams?
            priceView.layoutAt(
                rightOffset?.leftMargin ?: 0, verticalCenterTop(priceView)
            )
        }
    }

    /** The top at which [view] stands vertically centred in this bar. */
    private fun verticalCenterTop(view: View): Int = (measuredHeight - view.measuredHeight) / 2

    /**
     * Each call replaces the previous listener. The contact view only receives taps while live
     * type is on.
     */
    fun setContactClick(action: () -> Unit) {
        contactView.setOnClickListener { action() }
    }

    /**
     * Exactly one of the two left-side views is visible at a time. Changing visibility to or from
     * GONE makes the bar lay out again.
     */
    fun setLiveType(isLiveType: Boolean) {
        liveType = isLiveType
        contactView.visibility = if (isLiveType) View.VISIBLE else View.GONE
        priceView.visibility = if (isLiveType) View.GONE else View.VISIBLE
    }

    fun setPriceDesc(priceDesc: CharSequence) {
        priceView.setTextIfChanged(priceDesc)
    }

    fun setSubscribeClick(action: () -> Unit) {
        subscribeButton.setOnClickListener { action() }
    }

    fun setSubscribeDesc(subscribeDesc: CharSequence) {
        subscribeButton.setTextIfChanged(subscribeDesc)
    }

    /**
     * The button is written only when the state actually changes, so repeated calls with the same
     * value do nothing.
     */
    fun setSubscribeEnabled(isEnabled: Boolean) {
        if (subscribeButton.isEnabled != isEnabled) {
            subscribeButton.isEnabled = isEnabled
        }
    }

    /**
     * Pass a View constant. GONE removes the button's width from the price measurement and
     * switches onLayout to centring the left-side view.
     */
    fun setSubscribeVisibility(visibility: Int) {
        subscribeButton.visibility = visibility
    }
}
