/*
 * Holds a face effect category's nullable id and name plus an isReqFreeMaterial flag that defaults
 * to false.
 */
package com.prilanor.android.module.graphic.effect.entity

import java.io.Serializable

data class FaceEffectCategory(
    val id: String? = null,
    val name: String? = null,
    val isReqFreeMaterial: Boolean = false,
) : Serializable
