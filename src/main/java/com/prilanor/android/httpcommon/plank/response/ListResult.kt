/*
 * Wrapper for a list payload plus an optional extra string, both serializable.
 */
package com.prilanor.android.httpcommon.plank.response

import java.io.Serializable

/**
 * 响应结构数据列表适配对象
 */
data class ListResult<T : Serializable>(
    val data: List<T>,
    val extra: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = -11L
    }
}
