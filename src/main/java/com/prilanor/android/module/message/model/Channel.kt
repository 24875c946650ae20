/*
 * Serializable channel record whose fields are all nullable strings defaulting to null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class Channel(
    val id: String? = null,
    val subscribeId: String? = null,
    val type: String? = null,
    val isShow: String? = null,
    val authorizerAppid: String? = null,
): Serializable
