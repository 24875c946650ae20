/*
 * Serializable holder for a single integer count that defaults to zero.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class SubscribeVideoNumEntity(
    val subscribeShowNum: Int = 0 // 显示数量
) : Serializable {
    companion object {
        private const val serialVersionUID = 20341151512128533L
    }
}
