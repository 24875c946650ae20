/*
 * Clears the cached bitmaps, then sends the thumbnail index and size to the callback.
 */
package com.prilanor.android.module.live_cut.widget.mcv

internal class ThumbRequestHandler(private val view: MediaControllerView) :
    (Int, Int, Int) -> Unit {
    override fun invoke(index: Int, width: Int, height: Int) {
        view.state.bitmaps.clear()
        view.callback?.onThumbRequested(index, width, height, view.thumb)
    }
}
