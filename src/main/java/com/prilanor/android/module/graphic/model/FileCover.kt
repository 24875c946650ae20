package com.prilanor.android.module.graphic.model

import java.io.Serializable

/**
 * 文件封面
 */
data class FileCover(

    /**
     *  原图
     */
    val fileUrl: String? = null,

    /**
     *  文件key
     */
    val fileKey: String? = null,

    /**
     * 缩略图链接
     */
    val thumbnailFileUrl: String? = null
) : Serializable
