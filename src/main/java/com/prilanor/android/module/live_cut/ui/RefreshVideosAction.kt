/*
 * Invoked as a function, it stops the refresh indicator of the fragment's list.
 */
package com.prilanor.android.module.live_cut.ui

internal class RefreshVideosAction(private val fragment: LiveCutLastActionVideosFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewBinding.rvVideos.finishRefresh()
    }
}
