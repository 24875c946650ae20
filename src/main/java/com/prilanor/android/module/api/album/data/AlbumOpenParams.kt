/*
 * Bundles scan config, style, selector and business state into one serializable object, and fills
 * in a fresh default for any part the caller leaves out.
 */
package com.prilanor.android.module.api.album.data

import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.style.AlbumStyle
import java.io.Serializable

class AlbumOpenParams(
    val config: AlbumScanConfig = AlbumScanConfig(),
    val albumStyle: AlbumStyle = AlbumStyle(),
    val selector: AlbumSelector = AlbumSelector(),
    val business: AlbumBusiness = AlbumBusiness()
) : Serializable
