package com.prilanor.android.module.graphic.ui.activity

/**
 * Sub-tabs of the editor; DEFAULT_TAB means no specific tab.
 */
enum class SecondTab {
    DEFAULT_TAB, // 默认页
    STICKER_TAB, // 贴纸页
    TEXT_TAB, // 文字页
    IMAGE_TAB  // 图片页
}
