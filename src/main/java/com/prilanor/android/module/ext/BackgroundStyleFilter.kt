/*
 * Predicate that accepts a pattern only when its style string equals Pattern.BACKGROUND's value,
 * and rejects every other style.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.OptionalField

object BackgroundStyleFilter : (OptionalField.Pattern) -> Boolean {
    override fun invoke(pattern: OptionalField.Pattern): Boolean {
        return pattern.style == Pattern.BACKGROUND.value
    }
}
