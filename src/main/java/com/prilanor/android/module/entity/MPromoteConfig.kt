/*
 * Serializable promotion settings: switch defaults to false, and the text and cover URL fields
 * default to null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MPromoteConfig(
    val title: String? = null,
    val brief: String? = null,
    val switch: Boolean = false,
    val appCoverUrl: String? = null,
    val webCoverUrl: String? = null,
) : Serializable
