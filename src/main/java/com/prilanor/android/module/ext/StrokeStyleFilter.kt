/*
 * Predicate that accepts a pattern only when its style equals Pattern.STROKE's value; every other
 * style is rejected.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.OptionalField

object StrokeStyleFilter : (OptionalField.Pattern) -> Boolean {
    override fun invoke(pattern: OptionalField.Pattern): Boolean {
        return pattern.style == Pattern.STROKE.value
    }
}
