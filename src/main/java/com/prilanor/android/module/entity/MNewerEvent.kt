/*
 * Serializable event record in which every field is nullable and defaults to null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MNewerEvent(
    val eventId: String? = null,
    val coverUrl: String? = null,
    val linkUrl: String? = null,
    val title: String? = null,
    val videoUrl: String? = null
) : Serializable {
}
