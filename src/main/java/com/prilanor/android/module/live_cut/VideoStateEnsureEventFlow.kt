/*
 * Each call builds a shared flow that fills in missing frame sizes on entities from
 * videoStateEvent. Entities that need sizes are checked and fetched again from the repository. On
 * failure a 720 by 1280 copy is used instead. The flow is shared in the service scope while it has
 * subscribers.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

/**
 * 画幅确认
 */
internal val VideoStateEnsureEventFlow: () -> SharedFlow<LiveVideoEntity> = {
    with(LiveCutService) {
        videoStateEvent()
            .map {
                // Entities without an id, or already have both dimensions positive, pass
                // through without a network call.
                if (it.id.isEmpty() || (it.width > 0 && it.height > 0)) return@map it
                return@map try {
                    withContext(NonClientToast) {
                        // apply returns the id itself, so checkVideoId runs only for its effect.
                        // If it throws, getVideo is skipped and the catch supplies the fallback.
                        val id = it.id.apply {
                            repository.checkVideoId(this)
                        }
                        repository.service.getVideo(id)
                    }
                }
                catch (e: Throwable) {
                    // Cancellation is rethrown so a cancelled collector does not turn into a
                    // fallback value.
                    if (e is CancellationException) {
                        throw e
                    }
                    it.copy(width = 720, height = 1280)
                }
            }
            .shareIn(coroutineScope, SharingStarted.WhileSubscribed())
    }
}
