/*
 * Serializable head image record: id, preview key and URL, default image size, chin point and an
 * isAdd flag, each with a default value.
 */
package com.prilanor.android.module.graphic.effect.entity

import java.io.Serializable

data class FigureHead(
    val id: String? = null,
    val previewImageKey: String? = null,
    val previewImageUrl: String? = null,
    val width: Int = 0, // 默认图的宽
    val height: Int = 0, // 默认图的高
    val chinPointX: Int = 0, // 默认图的下巴x的坐标
    val chinPointY: Int = 0, // 默认图的下巴y的坐标
    val isAdd: Boolean = false
): Serializable{
    companion object{
        const val DESIGN_WIDTH = 280
        const val DESIGN_SCALE = 1.0f
    }
}
