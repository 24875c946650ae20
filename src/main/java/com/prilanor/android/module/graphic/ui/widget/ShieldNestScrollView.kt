/*
 * Turns a short tap that does not scroll into a click on this NestedScrollView. A touch down
 * records the time, and any scroll change marks the gesture as scrolled. A consumed ACTION_UP
 * within 200 ms of the down, with no scroll, then calls performClick. The only child is a
 * full-width FrameLayout holding a placeholder view, and click listeners are set on both the
 * scroll view and that layout.
 */
package com.prilanor.android.module.graphic.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView

class ShieldNestScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attributeSet, defStyleAttr), View.OnLayoutChangeListener {
    /**
     * Set by onScrollChanged and cleared on every down and up, so it reflects only the current
     * gesture.
     */
    private var scrolled = false
    private var touchDownTime = 0L

    private lateinit var innerLayout: ViewGroup

    init {
        innerLayout = FrameLayout(context)
        innerLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        innerLayout.addView(View(context))
        addView(innerLayout)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val bConsume = super.dispatchTouchEvent(ev)
        // Example: a down at 1000 ms and an up at 1150 ms with no scroll gives 150 < 200, so a
        // click fires; an up at 1200 ms does not fire one.
        if (bConsume && ev.action == MotionEvent.ACTION_UP
            && System.currentTimeMillis() - touchDownTime < 200
            && !scrolled
        ) {
            performClick()
        }

        // The flags are updated after the click check, so an ACTION_UP is judged with the scroll
        // state of the gesture it ends.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            scrolled = false
            touchDownTime = System.currentTimeMillis()
        } else if (ev.action == MotionEvent.ACTION_UP) {
            scrolled = false
        } else if (ev.action == MotionEvent.ACTION_UP) scrolled = false
        return bConsume
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // 布局变化时无需处理
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        scrolled = true
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        innerLayout.setOnClickListener(l)
    }
}
