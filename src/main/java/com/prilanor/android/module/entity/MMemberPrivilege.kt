/*
 * Describes one membership tier's limits as a serializable data class: video merge count, duration
 * and quality, storage, live-streaming limits and feature flags.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * id, name, rank, the three video merge values and storage have no defaults and must be supplied;
 * the rest default to zero, false or null.
 */
data class MMemberPrivilege(
    /** ID */
    val id: String,
    /** 权益名称 */
    val name: String,
    /** 权益等级 */
    val rank: Int,
    /** 单次视频合成数量 */
    val videoMergeNum: Int,
    /** 视频合成时长 */
    val videoMergeDuration: Int,
    /** 视频合成画质 */
    val videoMergeQuality: Int,
    /**
     * 存储空间
     */
    val storage: Long,
    /**
     * 权益类型
     * */
    val type: String? = null,
    /**
     * 是否可制作形象
     */
    val madeFigure: Boolean = false,
    /**
     * 水印
     */
    val watermark: Boolean = false,
    /**
     * 直播总时长
     */
    val liveDuration: Long = 0,
    /**
     * 单次直播时长
     */
    val oneLiveDuration: Long = 0,
    /**
     * 直播集数
     */
    val liveNum: Int = 0,
    /**
     * 形象时长
     */
    val figureDuration: Long = 0,
    /**
     * 是否支持切片
     * */
    val cutSlice: Boolean = false,
) : Serializable{
    companion object{
        /**
         * Pinned stream version; serialized copies deserialize only while it matches.
         */
        private const val serialVersionUID = 86996170241L
    }
}
