/*
 * Serializable holder pairing a nullable balanceDuration string with a nullable message.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LCWLiveDurationEntity(
    val balanceDuration: String?,
    val message: String?
) : Serializable {
    companion object {
        /**
         * Constant expression that evaluates to -37L.
         */
        private const val serialVersionUID = (-20 - 17).toLong()
    }
}
