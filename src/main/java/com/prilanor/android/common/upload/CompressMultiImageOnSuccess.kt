/*
 * Stores each non-null compression result in the shared map keyed by source path, and a later
 * result replaces an earlier one for that path.
 */
package com.prilanor.android.common.upload

import android.util.ArrayMap
import com.prilanor.android.media.bitmap.compress.CompressFile

internal class CompressMultiImageOnSuccess(private val compressMap: ArrayMap<String, CompressFile>) : (CompressFile?) -> Unit {
    override fun invoke(file: CompressFile?) {
        file?.let {
            compressMap[it.resPath] = it
        }
    }
}
