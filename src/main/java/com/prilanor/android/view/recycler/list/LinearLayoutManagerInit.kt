/*
 * Initializer for linear layout managers that leaves the given layout manager unchanged.
 */
package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.LinearLayoutManagerCompat

internal object LinearLayoutManagerInit : (LinearLayoutManagerCompat) -> Unit {
    override fun invoke(layoutManager: LinearLayoutManagerCompat) { }
}
