/*
 * Serializable mute flag describing one video's volume state.
 */
package com.prilanor.android.module.api.album.data

import java.io.Serializable

data class VideoVolumeInfo(
    var isMute: Boolean
) : Serializable
