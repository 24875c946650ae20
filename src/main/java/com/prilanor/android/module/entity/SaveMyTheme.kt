/*
 * Holds a saved theme as one serializable value in which every field is optional.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * coverKey and originalThemeId default to empty strings, and all the other fields default to null.
 */
data class SaveMyTheme(
    val coverKey: String? = "",
    val originalThemeId: String? = "",
    val backgroundId: String? = null,
    val titleBgColor: String? = null,
    val composition: Composition? = null,
    val configure: Configure? = null,
    val footage: Footage? = null,
    val optionalFields: MutableMap<String, OptionalField>? = null,
    val presetIpImageId: String? = null,
    val ipImageId: String? = null,
) : Serializable
