/*
 * Serializable id-and-name pair in which both fields are non-null strings.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MDubCategory(  // 配音类型
    val id: String,
    val name: String
) : Serializable
