/*
 * Builds the footer row shown when loading a later page fails. It is a single-line, centred,
 * ellipsized text that fills its parent, and tapping it calls notifyComplete on the builder that
 * created it.
 */
package com.prilanor.android.common.extension.recycler

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.prilanor.android.common.common.R
import com.prilanor.android.view.recycler.paging.SlotBuilder
import com.prilanor.android.view.common.ViewUtils

internal object DefaultFooterFailureView : (SlotBuilder<out View>, ViewGroup) -> AppCompatTextView {
    override fun invoke(builder: SlotBuilder<out View>, parent: ViewGroup): AppCompatTextView {
        return AppCompatTextView(parent.context).apply {
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            text = context.getString(R.string.ui_load_failed_retry)
            // Tapping anywhere on the row calls notifyComplete on the builder passed to invoke.
            // The header failure view's callback makes the same call.
            setOnClickListener {
                builder.notifyComplete()
            }
            setTextColor(0xFF757575.toInt())
            // The 14dp value is converted and set in px units rather than sp, so the text size
            // stays fixed whatever the system font scale is.
            setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ViewUtils.dpToPx(14).toFloat()
            )
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            )
        }
    }
}
