/*
 * Holds an optional id and name for one network music category.
 */
package com.prilanor.android.module.music.model

import java.io.Serializable

data class NetworkMusicCategory(
    val id: String? = null,
    val name: String? = null
): Serializable
