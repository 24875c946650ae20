/*
 * Reads the media duration of the file at path on the IO dispatcher and divides it by 1000.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.media.MediaFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sceneAudioDuration(path: String) = withContext(Dispatchers.IO) {
    // The division is by a float, so the fraction is kept, for example 2500 becomes 2.5.
    MediaFileUtils.getDuration(path) / 1000f
}
