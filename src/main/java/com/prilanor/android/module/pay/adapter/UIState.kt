/*
 * Defines the color sets for the membership screens as a sealed pair of serializable singletons.
 * Each property has a constructor default, several of them equal to themeColor, so a variant that
 * changes only themeColor also changes every color tied to it. Pay controllers read these values
 * when coloring the confirm button and its text.
 */
package com.prilanor.android.module.pay.adapter

import java.io.Serializable

/**
 * Color values are ints, used as passed to GradientDrawable.setColor and TextView.setTextColor.
 */
sealed class UIState(

    /**
     * 主题色
     */
    val themeColor:Int = -0xcb5776,

    /**
     * 可选择状态 -- 边框颜色(选中)
     */
    val selectedStrokeColor: Int = themeColor,

    /**
     * 可选择状态 -- 边框颜色(未选中)
     */
    val unSelectedStrokeColor: Int = -0x1a1918,

    /**
     * 可选择状态 -- 背景色(选中)
     */
    val selectedSolidColor: Int = -0x70604,

    /**
     * 可选择状态 -- 背景色(未选中)
     */
    val unSelectedSolidColor: Int = -0x1,

    /**
     * 可选择状态 -- 文本颜色(选中)
     */
    val selectedTextColor: Int = -0xe6e6e7,

    /**
     * 可选择状态 -- 文本颜色(未选中)
     */
    val unSelectedTextColor: Int = -0x99999a,

    /**
     * 确认按钮字体颜色
     */
    val btnConfirmColor: Int = -0x1,

    val btnConfirmColo2: Int = -0x1,

    /**
     * 价格平均数 -- 文本颜色(选择)
     */
    val selectAverageTextColor: Int = -0x1,

    /**
     * 价格平均数 -- 文本颜色(未选)
     */
    val unSelectAverageTextColor: Int = themeColor,

    /**
     * 价格平均数 -- 背景颜色(选择)
     */
    val selectAverageBackColor: Int = themeColor,

    /**
     * 价格平均数 -- 背景颜色(未选)
     */
    val unSelectAverageBackColor: Int = 0x2634a88a,

    /**
     * 确认按钮背景色
     */
    val btnConfirmBackColor:Int = themeColor

) : Serializable {

    /**
     * Uses every constructor default unchanged.
     */
    object BasicUIState : UIState()


    /**
     * Overrides nine colors; selectedStrokeColor still follows the new themeColor, while
     * unSelectedStrokeColor, unSelectedSolidColor and both selectable text colors keep the shared
     * defaults.
     */
    object ProUIState : UIState(
        themeColor = -0x2858ac,
        selectedSolidColor = -0x2060c,
        btnConfirmColor = -0xbfde00,
        btnConfirmColo2 = -0x82f79,
        selectAverageTextColor = -0xbfde00,
        unSelectAverageTextColor = -0x1d5ab0,
        selectAverageBackColor = -0xc3480,
        unSelectAverageBackColor = 0x26f3cb80,
        btnConfirmBackColor = -0xc3480
    )
}
