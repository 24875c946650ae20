package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.graphic.service.ConfigEmpty

/**
 * Reloads the figure head list when an empty config event arrives.
 */
internal class ConfigEmptyHandler(private val viewModel: IPFigureListViewModel) {

    /**
     * The event's contents are never read; any ConfigEmpty triggers a full pager refresh.
     */
    suspend operator fun invoke(configEmpty: ConfigEmpty) {
        viewModel.figureHeadPager.refresh()
    }
}
