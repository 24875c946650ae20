/*
 * Serializable goods entry, the element type of HistorySectionTags.goodsInfo, with every field
 * optional and defaulting to null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class LiveSubscribeGoodsInfo(
        val platform: String? = null,
        val name: String? = null,
        val link: String? = null,
        val tags: List<String>? = null
) : Serializable
