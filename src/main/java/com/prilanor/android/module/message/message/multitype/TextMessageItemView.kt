/*
 * Text message row that builds a white, rounded, 13dp-padded 16dp text bubble and installs it as
 * the row's content view.
 */
package com.prilanor.android.module.message.message.multitype

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.view.enableSpannableText
import com.prilanor.android.module.message.R
import com.noober.background.drawable.DrawableCreator

class TextMessageItemView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MessageItemView(context, attrs) {

    /**
     * Built during property initialization, after the base init block, so the avatar and time
     * label already exist when setContentView adds the bubble.
     */
    val tvContent: TextView = AppCompatTextView(context).apply {
        background = DrawableCreator.Builder()
            .setCornersRadius(cornerRadius)
            .setSolidColor(getColor(R.color.white))
            .build()

        includeFontPadding = false

        // The padding lies inside the wrap_content width, so the 254dp cap in MessageItemView
        // includes it.
        val padding = dp(13)
        setPadding(
            padding,
            padding,
            padding,
            padding
        )

        setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
        setTextColor(getColor(R.color.app_font_normal_color))

        enableSpannableText()

        setContentView(this)
    }
}
