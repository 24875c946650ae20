/*
 * Chooses the click view for a touch: finds the holder for this adapter, asks target for its view,
 * and lets ClickHelper resolve that against the event.
 */
package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**点击指定的ItemView**/
private class AdapterItemTouch(
    private val adapter: RecyclerView.Adapter<*>,
    private val target: (holder: RecyclerView.ViewHolder) -> View,
) : (View, MotionEvent) -> View? {
    override fun invoke(clickView: View, event: MotionEvent): View? {
        // A touch with no holder for this adapter yields null.
        return ClickHelper.findHolder(clickView, adapter)?.let { holder ->
            ClickHelper.resolveClickTarget(holder, target.invoke(holder), event)
        }
    }
}
