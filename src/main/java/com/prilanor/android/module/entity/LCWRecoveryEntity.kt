/*
 * Serializable holder pairing a nullable liveId with a nullable recordStatus string.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LCWRecoveryEntity(
    val liveId: String?,
    val recordStatus: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -14L
    }
}
