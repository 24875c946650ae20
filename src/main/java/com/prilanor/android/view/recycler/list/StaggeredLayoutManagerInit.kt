/*
 * Initializer for staggered grid layout managers that leaves the given layout manager unchanged.
 */
package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.StaggeredGridLayoutManagerCompat

internal object StaggeredLayoutManagerInit : (StaggeredGridLayoutManagerCompat) -> Unit {
    override fun invoke(layoutManager: StaggeredGridLayoutManagerCompat) { }
}
