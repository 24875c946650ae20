/*
 * A centred text button whose rounded background and text colour both follow its enabled state.
 * The constructor builds the default background, centres the text, applies the colour for the
 * current state and installs its own touch listener. setEnabled and the two colour setters all go
 * through one private helper, which picks the stored enabled or disabled colour from the flag it
 * is given.
 */
package com.prilanor.android.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.getColor
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.view.common.ViewUtils.dpToPx

class AppThemeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    @JvmField
    val disabledAlpha: Float = 0.8f
    private var enabledTextColor: Int = getColor(R.color.app_theme_color)
    private var disabledTextColor: Int = 0x66FFFFFF

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = DispatchTouchListener(this)

    init {
        applyBackground()
        gravity = Gravity.CENTER
        setTextColor(isEnabled)
        setOnTouchListener(touchListener)
    }

    fun applyBackground(
        radius: Int = dpToPx(2),
        @ColorInt enabledColor: Int = 0xFF191919.toInt(),
        @ColorInt disabledColor: Int = 0x59191919
    ) {
        // The drawable holds both fill colours, so enabling or disabling the view switches the
        // background without calling this again. Call it again only to change the radius or the
        // colours.
        background = DrawableCreator.Builder()
            .setCornersRadius(radius.toFloat())
            .setEnabledSolidColor(enabledColor, disabledColor)
            .build()
    }

    fun setEnableTextColor(@ColorInt color: Int) {
        // Returning early on an unchanged colour skips a needless text colour update.
        if (enabledTextColor == color) return
        enabledTextColor = color
        setTextColor(isEnabled)
    }

    fun setUnEnableTextColor(@ColorInt color: Int) {
        if (disabledTextColor == color) return
        disabledTextColor = color
        setTextColor(isEnabled)
    }

    private fun setTextColor(enabled: Boolean) {
        setTextColor(if (enabled) enabledTextColor else disabledTextColor)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setTextColor(enabled)
    }

    // Always installs the internal touch listener, ignoring the given one
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: View.OnTouchListener?) {
        super.setOnTouchListener(touchListener)
    }
}
