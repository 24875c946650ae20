/*
 * Completes one pending subtitle request: removes the pair from the provider's pendingRequests,
 * calls release for it against the provider's cache, then hands the entity to deliverSubtitle.
 */
package com.prilanor.android.module.live_cut.model

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.entity.LCWSubtitleEntity

class SubtitleCallback(
    private val provider: LiveSubtitleProvider,
    private val pair: Pair<Int, Int>
) : ValueCallback<LCWSubtitleEntity> {
    override fun onComplete(entity: LCWSubtitleEntity) {
        provider.pendingRequests.remove(pair)
        provider.release(provider.cache, pair)
        provider.deliverSubtitle(entity, false)
    }
}
