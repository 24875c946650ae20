/*
 * Serializable pair of a nullable captions string and a nullable Figure list.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class DocumentJson(
    val captions: String? = null,
    val figures: List<Figure>? = null
) : Serializable
