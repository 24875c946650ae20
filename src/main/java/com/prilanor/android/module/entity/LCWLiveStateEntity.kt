/*
 * Serializable liveId and status pair; status has no default, so callers must always pass it.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LCWLiveStateEntity(
    val liveId: String? = "",
    val status: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -686880496L
    }
}
