package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View

/** Uses the touched item view itself as the click target. */
object ItemClickPassThrough : (View, MotionEvent) -> View? {
    /**
     * The event is ignored, so any touch on the item counts as a click on it.
     */
    override fun invoke(view: View, event: MotionEvent): View? = view
}
