/*
 * Looks up the closed view's layer and logs its source id at debug level; nothing else changes,
 * and the usage argument is unused.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.ext.Usage

class OnViewCloseListener(private val fragment: LiveCutEditFragment) : Function2<View, Usage, Unit> {

    override fun invoke(view: View, usage: Usage) {
        val stickerId = fragment.themeLayout.layerManager.findLayer(view)?.sourceId
        fragment.logcat.debug("onViewCloseListener: $stickerId")
    }

}
