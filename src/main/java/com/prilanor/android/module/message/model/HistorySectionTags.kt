/*
 * Serializable pairing of an optional list of goods entries with optional tag strings, both
 * defaulting to null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class HistorySectionTags(
        val goodsInfo: List<LiveSubscribeGoodsInfo>? = null,
        val goodsTags: List<String>? = null
) : Serializable
