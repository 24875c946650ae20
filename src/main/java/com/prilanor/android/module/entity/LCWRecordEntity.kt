/*
 * Serializable recording details; recordDuration is a non-null Float, while liveId and recordUrl
 * may be null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LCWRecordEntity(
    val liveId: String?,
    val recordUrl: String?,
    val recordDuration: Float
) : Serializable {
    companion object {
        private const val serialVersionUID = -4368341L
    }
}
