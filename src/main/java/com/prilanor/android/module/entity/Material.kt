/*
 * Holds a media URL and its thumbnail URL; both values are required and Serializable.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class Material(
    val url: String,
    val thumbnailUrl: String
) : Serializable
