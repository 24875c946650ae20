/*
 * Drops one store id's page-event entry from the preview cache when its component reports
 * destruction.
 */
package com.prilanor.android.module.message

import framework.base.app.component.lifecycle.ComponentCallback

class EventCacheRemover(private val storeId: Int) : ComponentCallback() {

    override fun onDestroyed(isFinishing: Boolean) {
        PreviewHelper.eventCache.remove(storeId)
    }

}
