package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View

/** Uses the touched item view itself as the long-click target. */
object LongItemClickPassThrough : (View, MotionEvent) -> View? {
    /**
     * The event is ignored, so any touch on the item counts as a long click.
     */
    override fun invoke(view: View, event: MotionEvent): View? = view
}
