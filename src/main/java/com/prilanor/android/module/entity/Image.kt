/*
 * Links one footage image with its composition layer; either may be null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class Image(
    var footageInfo: Footage.Image? = null,
    var layerInfo: Composition.Layer? = null
) : Serializable
