/*
 * Wraps a tab-selection call as a function object, so selecting a given tab position can be
 * deferred.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.databinding.FragLiveCutAllVideosBinding

internal class SelectTabAction(private val binding: FragLiveCutAllVideosBinding, private val position: Int) : () -> Unit {
    override fun invoke() {
        binding.tabCommon.selectPosition(position)
    }
}
