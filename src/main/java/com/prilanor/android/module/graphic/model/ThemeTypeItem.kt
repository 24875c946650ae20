/*
 * Serializable holder of a theme type string; instances are compared by reference, not by type.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

class ThemeTypeItem constructor(val type: String) : Serializable {
    companion object {
        /**
         * Expected values for type; the constructor accepts any string.
         */
        const val THEME_MINE = "self"
        const val THEME_RECOMMEND = "official"
    }
}
