/*
 * Serializable data holder with a single nullable liveId; being a data class gives it value
 * equality.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LCWCloseEntity(
    val liveId: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -91L
    }
}
