/*
 * Serializable record holding an origin URL, file URL and key, plus a nested size holder
 * defaulting to zero.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MOssCopy(
    val originUrl: String,
    val fileUrl: String,
    val fileKey: String
) : Serializable {
    class Extra(
        val width: Int = 0,
        val height: Int = 0
    ) : Serializable
}
