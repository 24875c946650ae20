/*
 * Serializable holder for a nullable name and avatar, both defaulting to null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MWechat(
    val name: String? = null,
    val avatar: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 2034115041511836833L
    }
}
