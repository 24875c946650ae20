/*
 * Default long-click resolver: returns the touched view unchanged and ignores the event.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View

/**默认点击直接回调item的clickView**/
private object LongItemClickTargetDefault : (View, MotionEvent) -> View? {
    override fun invoke(clickView: View, event: MotionEvent) = clickView
}
