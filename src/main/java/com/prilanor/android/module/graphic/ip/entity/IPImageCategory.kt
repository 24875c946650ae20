/*
 * Serializable data holder for a category record; every property has a default, so no-argument
 * construction works.
 */
package com.prilanor.android.module.graphic.ip.entity

import java.io.Serializable

data class IPImageCategory(
    val id: String? = null,
    val name: String? = null,
    val isMine: Boolean = false,
    val type: String? = null,
    val memberType: String? = null,
) : Serializable
