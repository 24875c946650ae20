/*
 * Holds a live-subscription video message with optional goods and video ids.
 */
package com.prilanor.android.module.api.videostream

import com.prilanor.android.module.message.model.LiveSubscribeGoodsInfo
import java.io.Serializable

/**
 * Only isVideoDeleted is a var, and because it takes part in data class equality and hashCode,
 * changing it changes how an instance compares.
 */
data class LiveSubscribeMessage(
        /**
         * 订阅 id
         */
        val subscribeId: String,
        /**
         * 是否为混剪视频
         */
        val isMixCutVideo: Boolean,
        /**
         * 货品信息
         */
        val goodsInfo: List<LiveSubscribeGoodsInfo>? = null,
        /**
         * 视频片段 id
         */
        val videoSliceId: String? = null,
        /**
         * 原视频 id
         */
        val originalCutId: String? = null,
        /**
         * 混剪子视频 id
         */
        val mixCutId: String? = null,
    /**
     * 视频是否删除
     */
        var isVideoDeleted: Boolean = false
) : Serializable
