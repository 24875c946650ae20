/*
 * Holds serializable display settings for the album screen: theme, item style, optional tab
 * indicator styling, selector hints, a column count that defaults to 4, and the categories to
 * show.
 */
package com.prilanor.android.module.api.album.style

import java.io.Serializable

class AlbumStyle : Serializable {

    class TabStyle(
        var indicatorColor: Int = 0,
        var indicatorHeight: Int = 0,
        var indicatorCorner: Int = 0,
        var underlineHeight: Int = 0,
        var dividerColor: Int = 0
    ) : Serializable

    var isDarkTheme: Boolean = false

    var itemStyle: Int = 0

    var tabStyle: TabStyle? = null

    var adEnable: Boolean = true

    var showSelector: Boolean = true

    var selectorHints: String = ""

    var noSelectedHints: String = "请先选择素材"

    var columnCount: Int = 4

    var categories: List<AlbumCategory> = emptyList()
}
