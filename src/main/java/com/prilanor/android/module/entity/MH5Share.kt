/*
 * Share payload of link, title, content and image URL, where every field defaults to an empty
 * string.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MH5Share(
    val url: String = "",
    val title: String = "",
    val content: String = "",
    val imageUrl: String = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = 4233849208886573354L
    }
}
