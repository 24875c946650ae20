/*
 * Serializable wrapper of one guideType string; the empty companion allows extension functions.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class VideoPlusPackages(val guideType: String): Serializable {
    companion object
}
