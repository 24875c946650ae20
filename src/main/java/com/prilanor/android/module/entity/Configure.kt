/*
 * Serializable configuration with optional aspect, background and version fields, passed through
 * Java object serialization.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class Configure(
    val aspect: Aspect? = null,
    var background: Background? = null,
    var version: List<Int>? = null,
    val height: Int = 0,
    val width: Int = 0,
) : Serializable {
    /**
     * The nested types are Serializable too, because writeObject fails on any non-null field that
     * is not.
     */
    data class Aspect(
        val den: Int = 0,
        val num: Int = 0,
    ) : Serializable
    data class Background(
        val mimeType: Int = 0,
        val sourceId: String? = "",
    ) : Serializable
}
