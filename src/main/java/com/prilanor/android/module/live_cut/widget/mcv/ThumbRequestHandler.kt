package com.prilanor.android.module.live_cut.widget.mcv

internal class ThumbRequestHandler(private val view: MediaControllerView) :
    (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        // Cached thumbnails are cleared before requesting new ones so old sizes are never drawn.
        view.state.bitmaps.clear()
        view.callback?.onThumbRequested(p1, p2, p3, view.thumb)
    }
}
