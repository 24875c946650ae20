/*
 * Accepts every LiveVideoEntity, because invoke returns true for any input and rejects none.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

internal object BindViewEntityFilter : (LiveVideoEntity) -> Boolean {
    override fun invoke(entity: LiveVideoEntity): Boolean {
        return true
    }
}
