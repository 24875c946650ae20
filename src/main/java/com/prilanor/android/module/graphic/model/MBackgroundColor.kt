/*
 * Serializable value holding one color as hex text, empty by default.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MBackgroundColor constructor(
    val colorHex: String = "")
    : Serializable
