/*
 * Default touch resolver: the touched view itself is the click view, whatever the event.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View

/**默认点击直接回调item的clickView**/
private object ItemClickTargetDefault : (View, MotionEvent) -> View? {
    override fun invoke(clickView: View, event: MotionEvent) = clickView
}
