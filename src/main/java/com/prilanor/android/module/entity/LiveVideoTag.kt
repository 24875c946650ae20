/*
 * Serializable tag with nullable id and name; the companion constants supply the id and name for a
 * catch-all tag.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 视频标签
 */
data class LiveVideoTag(
    val id: String? = null,
    val name: String? = null
) : Serializable {
    companion object {
        const val TAG_ID_ALL = "all"
        const val TAG_NAME_ALL = "全部"
    }
}
