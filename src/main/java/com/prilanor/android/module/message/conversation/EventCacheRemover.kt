/*
 * Removes PreviewHelper.eventCache's entry for storeId whenever onComponentDestroy is called on
 * this callback.
 */
package com.prilanor.android.module.message.conversation

import com.prilanor.android.app.core.ComponentCallback

class EventCacheRemover(private val storeId: Int) : ComponentCallback() {

    override fun onComponentDestroy(flag: Boolean) {
        PreviewHelper.eventCache.remove(storeId)
    }
}
