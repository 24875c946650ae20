/*
 * Pager adapter that presents VideoStreamEntity items one per page through VH holders. Each VH
 * refreshes its page in onUpdate and provides down2Album. The NeedPermission annotation marks
 * down2Album as needing write-external-storage permission.
 */
package com.prilanor.android.module.videostream

import android.Manifest
import com.prilanor.android.common.base.LocalPagerHolderBase
import com.prilanor.android.data.Cancelable
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import framework.core.base.ui.aspect.permission.annotation.NeedPermission
import framework.core.base.ui.adapter.PagerAdapterBase

class VideoVerticalAdapter : PagerAdapterBase<VideoStreamEntity, VideoVerticalAdapter.VH>() {

    inner class VH protected constructor() : LocalPagerHolderBase<VideoStreamEntity>(null, null) {
        override fun onUpdate() {
        }

        @NeedPermission(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
        private fun down2Album() {
            Cancelable.Flow().run {

            }
        }
    }
}
