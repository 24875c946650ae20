/*
 * Response carrying a promote link, which stays null when absent.
 */
package com.prilanor.android.shanjian

import java.io.Serializable

data class PromoteUrl(
    val linkUrl: String? = null // 跳转链接
): Serializable
