/*
 * Drag-to-refresh layout that uses a Lottie header on the start edge and applies a 30dp minimum
 * trigger distance.
 */
package com.prilanor.android.common.extension.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.paging.DragRefreshLayout
import app.ui.refresh.LottieRefreshHeader
import refresh.IndicatorBase

class LocalDragRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, recycler: RecyclerView? = null) :
    DragRefreshLayout(context, null, recycler) {

    override fun createIndicator(mode: Mode): IndicatorBase {
        return when (mode) {
            // Only Start gets the Lottie header. Every other mode keeps DragRefreshLayout's
            // indicator.
            Mode.Start -> LottieRefreshHeader(context, mode, defaultOrientation, this)
            else -> super.createIndicator(mode)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This runs after super.onLayout on every layout pass, so 30dp is the value in place once
        // layout ends.
        setMinTriggerDis(ViewUtils.dpToPx(30))
    }
}
