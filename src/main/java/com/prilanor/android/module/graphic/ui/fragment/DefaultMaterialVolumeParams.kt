/*
 * Supplier returning a new VideoVolumeParams on each call, with true passed to it and to its
 * VideoVolumeInfo.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.VideoVolumeParams

object DefaultMaterialVolumeParams : () -> VideoVolumeParams {
    override fun invoke(): VideoVolumeParams {
        return VideoVolumeParams(true, VideoVolumeInfo(true))
    }
}
