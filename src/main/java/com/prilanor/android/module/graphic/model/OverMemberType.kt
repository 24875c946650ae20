/*
 * Serializable member-type record; only coverUrl may be null, defaulting to null.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class OverMemberType(
    val id: String,
    val memberType: String,
    val title: String,
    val name: String,
    val coverUrl: String? = null
) : Serializable
