/*
 * Serializable category with id and name; equal when both fields match.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MCategory constructor(
    val id: String,
    val name: String
) : Serializable
