package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 可选字段类
 * 可选字段主要用来调整文字的样式风格、背景图片和上下左右Padding等
 */
data class OptionalField(
    val boxShift: Int = 0, //文字框的定位方式
    var content: String? = "", //内容
    var contents: List<String>? = emptyList(), //独立的语种文字
    var degree: Int = 0, //旋转度数
    var features: Int = 0, //字体的特性(按位表示)
    var fontDesc: FontDesc? = FontDesc(), //字体描述
    var fontSize: Int = 60, //字体大小
    var hAlign: Int = 0, //横向对齐
    var height: Int = 0, //高度
    var justify: Int = 0, //文字的对齐方式
    var kerning: Int = 0, //多行文字时的字间距
    var leading: Int = 0, //多行文字时的行间距
    var objectId: String? = "", //文字对应的objectId
    var padding: Padding = Padding(), //文字上下左右的padding
    var patterns:MutableList<Pattern> = mutableListOf(), //背景图片列表
    var usage: Int = 0, //用途
    var vAlign: Int = 0, //纵向对齐
    var width: Int = 0, //宽度
    var usagename: String? = "", //用途名称
    var version: List<Int>? = null, //模板版本
):Serializable {

    /**
     * 字体描述类
     * faceName: 字体名称
     * family: 字体族
     * fileName: 字体文件名
     * fontName: 字体名
     * showName: 字体显示名称
     * style: 字体样式
     */
    data class FontDesc(
            var faceName: String? = "",
            var family: String? = "",
            var fileName: String? = "",
            var fontName: String? = "",
            var showName: String? = "",
            var style: String? = "",
            ) : Serializable

    /**
     * 填充类
     *
     * @property bottom 下边距
     * @property left 左边距
     * @property right 右边距
     * @property top 上边距
     */
    data class Padding(
            val bottom: Int = 0, //下边距为0
            val left: Int = 0, //左边距为0
            val right: Int = 0, //右边距为0
            val top: Int = 0, //上边距为0
    ) : Serializable
    /**
     * Pattern
     *   背景图片
     * @property alpha 透明度
     * @property angle 旋转角度
     * @property color 颜色
     * @property color1 颜色1
     * @property color2 颜色2
     * @property fileName  文件名
     * @property style 样式
     * @property width 宽度
     * @property height 高度
     * @property ninePatch CoordinatesRect 九宫图
     */
    data class Pattern(
        var alpha: Int = 100, //背景色透明度
        val angle: Int = 0, //旋转度数
        val distance: Int? = 0,//距离
        val softness: Int? = 0, //柔和度
        var color: String? = "", //颜色
        val color1: String? = "", //颜色
        val color2: String? = "", //颜色
        var sourceId: String? = "",//资源ID
        var fileName: String? = "",//文件名
        val style: Int? = 0, //合成方式
        var width: Int? = 0, //图片实际宽度
        var height: Int? = 0, //图片实际长度
        var ninePatch: CoordinatesRect? = null, //九宫图
    ) : Serializable

    /**
     * Position
     *
     * @property x X坐标
     * @property y Y坐标
     */
    data class Position(
            val x: Float? = 0f,
            val y: Float? = 0f,
    ) : Serializable

    /**
     * 图片的九宫图区域
     *
     * @property x
     * @property y
     * @property w
     * @property h
     */
    data class CoordinatesRect(
            val x: Int = 0,
            val y: Int = 0,
            val w: Int = 0,
            val h: Int = 0,
    ) : Serializable
}
