/*
 * Serializable origin record pairing an optional title with its LiveAuthor.
 */
package com.prilanor.android.module.live_cut.http.entity

import java.io.Serializable

data class LiveOriginInfo(
    val title: String? = null,
    val author: LiveAuthor? = null,
) : Serializable
