/*
 * Creation background kinds as integer codes; COLOR and IMAGE share codes 6 and 7 with Pattern's
 * BACKGROUND and BACKGROUND_IMAGE.
 */
package com.prilanor.android.module.ext

/**
 * 创作配置背景
 */
enum class ConfigureBackGround(val value: Int) {
    COLOR(6),
    IMAGE(7),
    VIDEO(8),
}
