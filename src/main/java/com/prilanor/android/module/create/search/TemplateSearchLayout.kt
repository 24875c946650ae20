/*
 * Lays out a search bar, a centered hint and a result area that is added later, measuring and
 * placing each child by hand. doOnSearchStart and doOnSearchClear connect the input to search and
 * clear handlers that change these views. Measuring sizes the cancel text first and gives what is
 * left to the bar background, then fits the input beside the clear button. Layout lines these up
 * on the background's vertical center and puts the result view under the bar.
 */
package com.prilanor.android.module.create.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import com.prilanor.android.common.extension.view.isTouchInside
import com.prilanor.android.common.extension.view.setCompoundDrawables
import com.prilanor.android.common.widget.CustomLayout
import com.prilanor.android.module.create.R
import com.noober.background.drawable.DrawableCreator
import app.util.AndroidKits

@SuppressLint("ClickableViewAccessibility")
class TemplateSearchLayout(
    context: Context, attrs: AttributeSet?
) : CustomLayout(context, attrs) {

    val searchBarBackground: View
    @JvmField
    val hintView: TextView
    @JvmField
    val searchInput: AppCompatEditText
    @JvmField
    val clearButton: AppCompatImageView
    val btnCancel: View

    @JvmField
    var contentView: View? = null
    /**
     * SearchStartAction calls this once, adds the view it returns and then sets this to null, so
     * contentView stays null until the first search.
     */
    var contentFactory: (() -> View)? = null

    init {
        val backroundView = View(context)
        //底色
        backroundView.background = DrawableCreator.Builder()
            .setCornersRadius(dp(4).toFloat())
            .setSolidColor(0xfff0f1f3.toInt())
            .build()
        // The width set here is replaced by an exact value in onMeasureChildren that leaves room
        // for the cancel text.
        val backgroundParams = CustomLayout.LayoutParams(-1, dp(36))
        backgroundParams.leftMargin = dp(16)
        val verticalMargin = dp(6)
        // Only the top and bottom margins change; the top margin also sets the gap above the bar
        // in onLayout.
        backgroundParams.setMargins(backgroundParams.leftMargin, verticalMargin, backgroundParams.rightMargin, verticalMargin)
        addView(backroundView, backgroundParams)
        this.searchBarBackground = backroundView

        hintView = createHintView()
        hintView.text = "输入关键词搜索模板"
        addView(hintView, -2, -2)

        val inputView = AppCompatEditText(context).apply {
            hint = "搜索"
            maxLines = 1
            inputType = InputType.TYPE_CLASS_TEXT
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            includeFontPadding = false
            compoundDrawablePadding = dp(6)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
            setHintTextColor(ContextCompat.getColor(context, R.color.gray_c2c2))
            setTextColor(ContextCompat.getColor(context, R.color.app_font_normal_color))
            setCompoundDrawables(start = R.drawable.ic_template_search_bar_hint)
            setPadding(dp(14), paddingTop, dp(14), paddingBottom)
            background = null
        }
        addView(inputView, -1, -2)
        this.searchInput = inputView

        val clearView = AppCompatImageView(context).apply {
            // While hidden, onMeasureChildren gives its width to the input.
            isVisible = false
            setPadding(paddingLeft, dp(11), dp(14), dp(11))
            setImageResource(R.drawable.ic_template_search_clear)
        }
        addView(clearView)
        this.clearButton = clearView

        val cancelView = AppCompatTextView(context).apply {
            text = "取消"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.app_font_normal_color))
        }
        val cancelParams = CustomLayout.LayoutParams(-2, -2)
        cancelParams.applyEndMargin(dp(16))
        addView(cancelView, cancelParams)
        this.btnCancel = cancelView
    }

    /** The keyboard's search (enter) key searches for what the input holds. */
    fun doOnSearchStart(action: (String) -> Unit) {
        val start = SearchStartAction(this, action)
        // The action id is ignored and true is returned, so every editor action, not only the
        // search key, starts a search and is consumed.
        searchInput.setOnEditorActionListener { _, _, _ ->
            start()
            true
        }
    }

    /** The clear button empties the input; editing again after a search calls [action]. */
    fun doOnSearchClear(action: () -> Unit) {
        val watcher = SearchTextWatcher(this, action)
        searchInput.doAfterTextChanged { watcher.afterChange(it ?: return@doAfterTextChanged) }
        clearButton.setOnClickListener(SearchClearListener(this))
    }

    /**
     * With the constructor's values this is dp(36) plus twice dp(6), but it reads height, which
     * stays 0 until the background has been laid out.
     */
    val searBarHeightWithMargins get() = searchBarBackground.height + searchBarBackground.verticalMargins()

    fun createHintView(): TextView {
        val statusView = AppCompatTextView(context).apply {
            compoundDrawablePadding = dp(25)
            includeFontPadding = false
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.app_font_normal_color))
            setCompoundDrawables(top = R.drawable.ic_template_search_content_hint)
        }
        return statusView
    }

    /**
     * Touches on the input, the clear button and the cancel text are exempt, so their own handling
     * runs while the input keeps focus.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (searchInput.isFocused) {
                if (!searchInput.isTouchInside(ev.rawX, ev.rawY)
                    && !clearButton.isTouchInside(ev.rawX, ev.rawY)
                    && !btnCancel.isTouchInside(ev.rawX, ev.rawY)
                ) {
                    searchInput.clearFocus()
                    AndroidKits.hideKeyboard(context, searchInput)
                }
            }
        }
        // The super result is returned in every case, so hiding the keyboard does not take the
        // touch from the child under it.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        btnCancel.autoMeasure()

        // This reads the layout's own measuredWidth, so that must already be set here. Example: a
        // width of 1080, a cancel text of 120 with margins and a left margin of 48 leave 912 for
        // the background. A visible clear button 80 wide then leaves 832 for the input.
        val effectiveWidth = measuredWidth - btnCancel.measuredWidthWithMargins()
        val availableWidth = effectiveWidth - searchBarBackground.marginLeft
        searchBarBackground.measureWith(availableWidth.toExactlySpec(), searchBarBackground.defaultHeightSpec())
        var searchInputWidth = searchBarBackground.measuredWidth

        if (clearButton.isVisible) {
            clearButton.autoMeasure()
            searchInputWidth -= clearButton.measuredWidth
        }

        searchInput.measureWith(searchInputWidth.toExactlySpec(), searchInput.defaultHeightSpec())

        hintView.autoMeasure()

        // the result list fills the space below the search bar
        contentView?.let {
            // The height is the layout height minus the bar with its margins, for example 1920 −
            // 144 = 1776. This fits the top the view gets in onLayout.
            it.measureWith(it.defaultWidthSpec(), (measuredHeight - searchBarBackground.measuredHeightWithMargins()).toExactlySpec())
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        searchBarBackground.layoutAt(searchBarBackground.marginLeft, searchBarBackground.marginTop)
        // The input starts at the background's left edge. Its width is the background width minus
        // any clear button, so it ends where the clear button begins.
        searchInput.layoutAt(searchBarBackground.left, searchInput.centerTopIn(searchBarBackground))
        btnCancel.layoutFromRight(btnCancel.marginRight, btnCancel.centerTopIn(searchBarBackground))
        // It is right-aligned inside the background, in the strip that onMeasureChildren took from
        // the input.
        clearButton.layoutAt(
            searchBarBackground.right - clearButton.measuredWidth,
            clearButton.centerTopIn(searchBarBackground)
        )
        // The hint is centered in the whole layout, not in the space under the bar.
        hintView.layoutInCenter(this)

        contentView?.layoutAt(0, searchBarBackground.bottom + searchBarBackground.marginBottom)
    }

}
