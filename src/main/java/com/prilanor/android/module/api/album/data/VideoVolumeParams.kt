/*
 * Pairs a volume-setting switch with the default mute state.
 */
package com.prilanor.android.module.api.album.data

import java.io.Serializable

class VideoVolumeParams(
    val setVolumeEnable: Boolean,
    val defaultVolumeInfo: VideoVolumeInfo
) : Serializable
