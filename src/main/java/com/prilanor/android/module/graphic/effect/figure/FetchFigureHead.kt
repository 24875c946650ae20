package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.ip.image.ensureIPFigure

// Reloads the list with the page key picked in the figure dialog
internal suspend fun FigureHeadListFragment.fetchFigureHead() {
    // An empty page key leaves the current page key and the loaded list as they were.
    val pageId = component.ensureIPFigure()
    with(listViewModel){
        if (pageId.isNotEmpty()) {
            this.pageKey = pageId
            this.pager.refresh()
        }

    }
}
