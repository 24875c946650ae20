/*
 * Serializable holder for an author's name, avatar and brief, all optional.
 */
package com.prilanor.android.module.live_cut.http.entity

import java.io.Serializable

data class LiveAuthor(
    val name: String? = null,
    val avatar: String? = null,
    val brief: String? = null,
) : Serializable
