/*
 * Immutable, serializable record whose fields are all nullable and default to null; the fixed
 * serialVersionUID keeps its serialized form stable.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class DocumentSaveEvent(
    val documentId: String? = null,
    val msg: String? = null,
    val code: String? = null,
    val balanceStorage: Long? = null,
    val durationUS: Long? = null
): Serializable {
    companion object {
        private const val serialVersionUID = 13645482L
    }
}
