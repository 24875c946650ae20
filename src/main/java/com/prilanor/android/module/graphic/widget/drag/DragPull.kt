/*
 * A vertical pull-at-top container that never runs a refresh of its own. It registers itself as a
 * state listener. When a drag reaches PreRefresh and then falls back to Reset, it calls onPullTop
 * after a 150 ms delay and resets the mode2 indicator. The indicators are DragPlaceholderView
 * instances, and no origin view is created.
 */
package com.prilanor.android.module.graphic.widget.drag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.Orientation
import com.prilanor.android.view.draglib.State
import refresh.IndicatorBase
import refresh.RefreshListener
import refresh.StateListener

/**
 * description：触顶下拉
 */
class DragPull @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : DragToRefreshBase<View>(context, attr), StateListener<View> {

    /**
     * Last state received, kept so onStateChanged can recognise the PreRefresh to Reset
     * transition.
     */
    private var previousState: State? = null
    var onPullTop: () -> Unit = {}
    /**
     * Runs after the delay: the caller's callback fires first, and then mode2 is put back to its
     * reset state.
     */
    private var resetRunnable = Runnable {
        onPullTop()
        resetState(mode2)
    }
    private val delayMillis: Long = 150

    init {
        // Adding itself to preListeners is what routes state changes into onStateChanged; without
        // it onPullTop would never fire.
        preListeners.add(this)
    }

    override fun setOnRefreshListener(listener: RefreshListener<View>?) {

    }

    override fun getDefaultOrientation(): Orientation {
        return Orientation.VERTICAL
    }

    override fun createIndicator(mode: Mode): IndicatorBase {
        return DragPlaceholderView(context, mode, defaultOrientation, this)
    }

    override fun createOriginView(context: Context?, attributes: AttributeSet?): View? {
        return null
    }

    override fun onStateChanged(view: View, state: State) {
        // 从预刷新回到重置状态时，延迟触发回调
        if (previousState == State.PreRefresh && state == State.Reset) {
            // Only this exact transition posts the runnable; any other pair of states, such as
            // Reset following a state other than PreRefresh, only updates previousState.
            postDelayed(resetRunnable, delayMillis)
        }
        previousState = state
    }
}
