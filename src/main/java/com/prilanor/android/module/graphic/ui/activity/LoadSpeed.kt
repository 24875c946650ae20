/*
 * Overwrites the shared VideoSpeed factors with values loaded from the API, one field for each
 * speed level.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.ext.VideoSpeed

internal suspend fun AbsEditPreviewActivity.loadSpeed() {
    val api = apiProvider.value
    // A null result leaves every current factor unchanged.
    val speed = api.loadDupSpeed() ?: return
    VideoSpeed.SLOW.factor = speed.slow
    VideoSpeed.SLOWER.factor = speed.slower
    VideoSpeed.MEDIUM.factor = speed.medium
    VideoSpeed.QUICKER.factor = speed.quicker
    VideoSpeed.QUICK.factor = speed.quick
    VideoSpeed.ULTRA_QUICK.factor = speed.ultraQuick
}
