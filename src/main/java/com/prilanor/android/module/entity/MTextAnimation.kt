/*
 * Serializable text animation entry in which every field has a default, so it can be built with no
 * arguments.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MTextAnimation(
    val coverUrl: String? = "",
    val id: String? = "",
    val makeCount: Int? = 0,
    val module: String? = "",
    val name: String? = "",
    val resourceUrl: String? = "",
    @Transient val isEmpty: Boolean = false
) : Serializable
