/*
 * Reports a clicked IPConfig by emitting a SelectEvent tagged SelectWay.CLICK with tryEmit on the
 * view model's mutableEvents.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

internal class ClickIPImageSelector(private val viewModel: IPImageViewModel) {
    fun selectClickIPImage(item: IPConfig) {
        viewModel.mutableEvents.tryEmit(SelectEvent(item, SelectWay.CLICK))
    }
}
