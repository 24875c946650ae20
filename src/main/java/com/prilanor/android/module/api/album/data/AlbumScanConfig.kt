/*
 * Scan settings kept as plain integers; the filter is transient, so it is null after
 * deserialization.
 */
package com.prilanor.android.module.api.album.data

import com.prilanor.android.media.content.MediaScanner
import java.io.Serializable

class AlbumScanConfig : Serializable {
    var scanType = 0
    var assortMode = 1
    var orderType = 1
    @Transient
    var filter: MediaScanner.MediaFilter? = null
}
