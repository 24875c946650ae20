/*
 * Holds one tutorial's id, name and URLs. Every field is nullable and defaults to null.
 */
package com.prilanor.android.module.tutorial

import java.io.Serializable

data class TutorialEntity(
    val id: String? = null,
    val name: String? = null,
    val coverUrl: String? = null,
    val videoUrl: String? = null,
    val h5LinkUrl: String? = null
) : Serializable
