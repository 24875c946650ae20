/*
 * Serializable sticker category with a required, non-null id and name and a fixed
 * serialVersionUID.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 贴纸分类
 */
data class MStickerCategory(
    val id: String,
    val name: String
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 8265L
    }
}
