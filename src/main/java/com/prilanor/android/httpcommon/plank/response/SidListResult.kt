/*
 * Wrapper for a list payload tagged with a sid string and an optional extra string.
 */
package com.prilanor.android.httpcommon.plank.response

import java.io.Serializable

/**
 * 带唯一标识的响应结构数据列表适配对象
 */
data class SidListResult<T : Serializable>(
    val sid: String,
    val data: List<T>,
    val extra: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = -11L
    }
}
