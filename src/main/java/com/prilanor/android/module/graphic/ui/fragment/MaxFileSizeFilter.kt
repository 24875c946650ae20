/*
 * Media filter that accepts files with size at most 1024 × 1024 × 50 = 52,428,800; a size of
 * exactly 52,428,800 passes and 52,428,801 is rejected.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner

private val MaxFileSizeFilter: MediaScanner.MediaFilter =
    object : MediaScanner.MediaFilter {
        override fun onFilter(media: MediaFile): Boolean {
            return media.size <= 1024 * 1024 * 50
        }
    }
