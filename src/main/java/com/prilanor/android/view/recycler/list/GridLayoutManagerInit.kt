/*
 * Initializer for grid layout managers that leaves the given layout manager unchanged.
 */
package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.GridLayoutManagerCompat

internal object GridLayoutManagerInit : (GridLayoutManagerCompat) -> Unit {
    override fun invoke(layoutManager: GridLayoutManagerCompat) { }
}
