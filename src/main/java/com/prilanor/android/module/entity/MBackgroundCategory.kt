/*
 * Serializable id and name pair for a background category.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MBackgroundCategory(val id: String, val name: String) : Serializable {
    companion object {
        /**
         * Compiled as a static field of the outer class, so Java serialization takes it as the
         * stream version.
         */
        const val serialVersionUID: Long = 93541
    }
}
