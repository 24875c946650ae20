/*
 * Wraps one nullable returnForm string, defaulting to null, in a Serializable data class.
 */
package com.prilanor.android.module.graphic.effect.entity

import java.io.Serializable

data class FaceEffectExtra(
    val returnForm: String? = null,
) : Serializable
