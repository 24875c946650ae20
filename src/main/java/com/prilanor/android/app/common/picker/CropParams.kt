/*
 * Holds the settings for one crop request as a Serializable value, with defaults for size, JPEG
 * output, avatar use and request code 3.
 */
package com.prilanor.android.app.common.picker

import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import java.io.Serializable

data class CropParams(
    @JvmField
    val uri: Uri,
    @JvmField
    val width: Int = 9998,
    @JvmField
    val height: Int = 9999,
    @JvmField
    val format: CompressFormat = CompressFormat.JPEG,
    @JvmField
    val isEnabledSmall: Boolean = false,
    @JvmField
    val fromAvatar: Boolean = true,
    @JvmField
    val requestCode: Int = 3
) : Serializable
