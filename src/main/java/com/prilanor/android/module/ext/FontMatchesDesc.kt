/*
 * Predicate built from a font description that accepts each font whose fontName equals the
 * description's fontName, ignoring all other fields.
 */
package com.prilanor.android.module.ext

import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.OptionalField

class FontMatchesDesc (private val desc: OptionalField.FontDesc) : (Footage.Font) -> Boolean {
    override fun invoke(font: Footage.Font): Boolean {
        return font.fontName == desc.fontName
    }
}
