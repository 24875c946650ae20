/*
 * Serializable caption holding one text or a text list, timed by start and end milliseconds.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class Caption(
        var text: String? = null,
        val texts: List<String>? = emptyList(),
        /**
         *  开始时间时间戳（ms）
         */
        var startMs: Long = 0,
        /**
         * 结束时间时间戳（ms）
         */
        var endMs: Long = 0
) : Serializable
