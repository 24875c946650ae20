package com.prilanor.android.module.segment

import java.io.Serializable

/**
 * @property chinPointX            轮廓底部 x 坐标
 * @property chinPointY            轮廓底部 y 坐标
 * */
data class CustomExtra(
    val chinPointX: Int = 0,
    val chinPointY: Int = 0
) : Serializable
