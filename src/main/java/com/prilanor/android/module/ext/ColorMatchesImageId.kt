/*
 * Predicate built around one image id that accepts each color whose objectId equals that id
 * exactly.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.Footage

class ColorMatchesImageId(private val oldImageId: String) : (Footage.Color) -> Boolean {
    override fun invoke(color: Footage.Color): Boolean {
        return color.objectId == oldImageId
    }
}
