package com.prilanor.android.shanjian.helper

import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.ext.Pattern

/** Finds the field's pattern whose style matches the given pattern value. */
object StylePatternFinder : Function2<OptionalField, Pattern, OptionalField.Pattern?> {

    /**
     * Returns the first match in list order, or null when no pattern has that style.
     */
    override fun invoke(field: OptionalField, pattern: Pattern): OptionalField.Pattern? {
        return field.patterns.firstOrNull { it.style == pattern.value }
    }
}
