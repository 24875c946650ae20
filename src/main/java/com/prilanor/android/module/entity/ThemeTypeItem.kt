/*
 * Wraps a theme type string in a serializable item.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 *
 * 主题类型 item
 * */
class ThemeTypeItem(val type: String) : Serializable {

    /**
     * Known type values; the constructor still accepts any string.
     */
    companion object {
        const val THEME_RECOMMEND = "official"
        const val THEME_MINE = "self"
    }
}
