/*
 * Serializable pairing of a nullable Muser with a coin count that defaults to zero.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MAccount(
    val userId: Muser? = null,
    val coin: Int = 0
) : Serializable {
    companion object {
        private const val serialVersionUID = 1704899443473043017L
    }
}
