/*
 * Wrapper for a response whose payload is a single serializable data value.
 */
package com.prilanor.android.httpcommon.plank.response

import java.io.Serializable

/**
 * 响应结构数据默认解析适配对象
 */
data class DefaultResult<T : Serializable>(
    val data: T
) : Serializable {

    companion object {
        private const val serialVersionUID = -11L
    }
}
