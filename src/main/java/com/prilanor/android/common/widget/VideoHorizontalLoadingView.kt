/*
 * A plain View that adds only one behavior: after normal detach handling, it clears any animation
 * set on it. The default style is 0.
 */
package com.prilanor.android.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class VideoHorizontalLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_STYLE
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }
}
