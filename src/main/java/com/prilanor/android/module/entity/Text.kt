/*
 * Groups a footage text, its composition layer and optional style into one serializable value.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class Text(
    var footageInfo: Footage.Text? = null,
    var layerInfo: Composition.Layer? = null,
    var styleInfo: OptionalField? = null
) : Serializable
