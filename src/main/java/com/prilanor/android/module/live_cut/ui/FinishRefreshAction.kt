/*
 * Function object that ends the fragment's video list refresh when invoked.
 */
package com.prilanor.android.module.live_cut.ui

internal class FinishRefreshAction(private val fragment: LiveCutFilterVideosFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.rvVideos.finishRefresh()
    }
}
