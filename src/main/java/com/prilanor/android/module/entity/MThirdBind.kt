/*
 * Holds the bound platform name as a nullable string that defaults to empty.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MThirdBind(
    val snsPlatform: String? = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = 1115612184154524L
    }
}
