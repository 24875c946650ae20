/*
 * Pairs the stored source id with each given title id in a suspending theme layout update.
 */
package com.prilanor.android.module.live_cut.ui

class SourceIdDispatch(private val fragment: LiveCutEditFragment, private val sourceId: String) {

    suspend operator fun invoke (titileId: String) {
        fragment.themeLayout.updateSource(sourceId, titileId)
    }

}
