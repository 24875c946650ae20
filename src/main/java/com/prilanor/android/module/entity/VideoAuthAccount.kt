/*
 * Describes a linked account on a video platform, with expiry and last-publish info.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class VideoAuthAccount(
    val platform: String? = "",
    val id: String? = "",
    val name: String? = "",
    val avatar: String? = "",
    val isExpired: Boolean = false,
    val lastPublishAt: String? = ""
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps stored accounts readable after compatible class changes.
         */
        private const val serialVersionUID = 2034115815211036833L
    }
}
