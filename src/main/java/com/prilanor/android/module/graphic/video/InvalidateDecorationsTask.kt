/*
 * Runnable that, when run, makes the fragment's RecyclerView recompute item decoration offsets and
 * request layout.
 */
package com.prilanor.android.module.graphic.video

import android.view.View

class InvalidateDecorationsTask(
    view: View,
    private val fragment: GraphicVideoListFragment
) : Runnable {

    override fun run() {
        fragment.recyclerView.invalidateItemDecorations()
    }
}
