/*
 * Serializable video section record with URLs, cover, size, duration and an optional
 * LiveSubscribeGoodsInfo list; numeric fields default to zero, all others to null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class HistorySection(
    val id: String? = null,
    val mixCutId: String? = null,
    val taskId: String? = null,
    val subscribeId: String? = null,
    val subscribeToken: String? = null,
    val title: String? = null,
    val videoUrl: String? = null,
    val videoCoverUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val duration: Float = 0F,
    val goodsInfo: List<LiveSubscribeGoodsInfo>? = null,
) : Serializable
