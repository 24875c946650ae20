/*
 * Predicate that is true for a pattern whose style is the STROKE code 1 and false for a null
 * style.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.OptionalField

internal object DeleteTextStrokeFilter :
    (OptionalField.Pattern) -> Boolean by fun(oldTemp: OptionalField.Pattern): Boolean {
        return oldTemp.style != null && oldTemp.style == Pattern.STROKE.value
    }
