package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 消息实体类
 */
data class MessageEntity(
    val id: String? = null,           // 消息唯一标识
    val type: String? = null,         // 消息类型
    val content: String? = null,      // 消息内容

    // 视频信息
    val videoInfo: VideoEntity? = null,

    val imageUrl: String? = null,     // 图片URL
    val createdAt: String? = null,    // 创建时间
    val source: String? = null,       // 消息来源类型
    val sourceId: String? = null,     // 来源ID
    val videoSliceId: String? = null, // 切片ID
    val originalCutId: String? = null, // 原片ID
    val mixCutId: String? = null,     // 合并长视频ID
    val isVideoDeleted: Boolean = false, // 视频是否删除
    val goodsInfo: List<VideoGoodsInfo>? = null // 商品信息列表
):Serializable
